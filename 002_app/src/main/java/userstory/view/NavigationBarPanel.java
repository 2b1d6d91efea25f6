/*
 * Bar above the browser that holds a tab bar and a diagram toolbar, placed by hand since its
 * layout is null. It acts as the DiagramHost for both. It answers with the container hub's session
 * settings and project, points component queries at the container, and reports no diagram and no
 * label. ContainerLayoutPanel reads getPreferredSize for the bar's height.
 */
package userstory.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.diagram.Diagram;
import app.diagram.SessionSettings;
import app.diagram.actions.DiagramToolbar;
import app.diagram.actions.TabBar;
import app.project.Project;
import app.raci.DiagramHost;
import app.raci.LayoutConstants;

public class NavigationBarPanel
extends JPanel
implements DiagramHost {
    private final UserStoryContainerPanel container;
    private TabBar tabBar;
    private DiagramToolbar toolbar;

    public NavigationBarPanel(UserStoryContainerPanel container) {
        this.container = container;
        this.setLayout(null);
        this.add(this.tabBar = new TabBar(this));
        // The toolbar is built from getDiagram(), which returns null here, and from the hub's
        // project, so the container must have its hub assigned before this constructor runs.
        this.add(this.toolbar = new DiagramToolbar(this.getSessionData(), this.getDiagram()));
    }

    @Override
    public Dimension getPreferredSize() {
        // Width is the gap plus the toolbar and, when visible, the tab bar; height is the taller
        // of the two plus 2. Example: taking gap 8, a 100x24 toolbar and a 200x28 tab bar give
        // 308x30.
        int width = LayoutConstants.GAP;
        int height = 0;
        Dimension size = this.toolbar.getPreferredSize();
        width += size.width;
        height = Math.max(height, size.height);
        if (this.tabBar.isVisible()) {
            size = this.tabBar.getPreferredSize();
            width += size.width;
            height = Math.max(height, size.height);
        }
        return new Dimension(width, height + 2);
    }

    @Override
    public void doLayout() {
        Dimension size = this.toolbar.getPreferredSize();
        // The toolbar is right-aligned with the gap as right margin and centred vertically; the
        // tab bar sits directly to its left at the same top. Example: a 500x30 bar, gap 8 and a
        // 100x24 toolbar give x 392, y 3, and a 200-wide tab bar then starts at 192.
        int dx = this.getWidth() - LayoutConstants.GAP - size.width;
        int dy = (int)((float)this.getHeight() / 2.0f - (float)size.height / 2.0f);
        this.toolbar.setBounds(dx, dy, size.width, size.height);
        if (this.tabBar.isVisible()) {
            size = this.tabBar.getPreferredSize();
            this.tabBar.setBounds(this.toolbar.getX() - size.width, this.toolbar.getY(), size.width, size.height);
        }
    }

    @Override
    public SessionSettings getSessionSettings() {
        return this.container.getHub().getSessionSettings();
    }

    @Override
    public Diagram getDiagram() {
        return null;
    }

    @Override
    public String getLabelText() {
        return null;
    }

    @Override
    public Project getSessionData() {
        return this.container.getHub().getProject();
    }

    @Override
    public JComponent getComponent() {
        return this.container;
    }

    @Override
    public Component getRootComponent() {
        return this.container;
    }

    @Override
    public void showPopup(Point point, JComponent component) {
    }

    @Override
    public boolean isContentVisible() {
        return true;
    }
}
