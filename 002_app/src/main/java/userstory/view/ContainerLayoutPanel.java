/*
 * Positions the container's online content by hand, since the container gives this panel a null
 * layout. The navigation bar, when present and visible, goes across the top at its preferred
 * height. The browser view fills the rest. The current element panel goes at the tab bounds the
 * page reported.
 */
package userstory.view;

import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

class ContainerLayoutPanel
extends JPanel {
    final UserStoryContainerPanel container;

    ContainerLayoutPanel(UserStoryContainerPanel userStoryContainerPanel) {
        this.container = userStoryContainerPanel;
    }

    @Override
    public void doLayout() {
        super.doLayout();
        int loc = 0;
        NavigationBarPanel bar = this.container.navBar;
        if (bar != null && bar.isVisible()) {
            Dimension size = bar.getPreferredSize();
            bar.setBounds(0, loc, this.getWidth(), size.height);
            loc += size.height;
        }
        BrowserView view = this.container.browserHolder.getBrowserView();
        if (view != null && view.isVisible()) {
            view.setBounds(0, loc, this.getWidth(), this.getHeight() - loc);
        }
        ElementView panel = this.container.currentPanel;
        Rectangle rect = this.container.bounds;
        if (panel != null && panel.isVisible() && rect != null) {
            // Tab bounds are relative to the page, so they are shifted down by the bar height.
            // Example: a 30-pixel bar and bounds (10, 40, 200, 100) give (10, 70, 200, 100).
            panel.setBounds(rect.x, rect.y + loc, rect.width, rect.height);
            panel.revalidate();
        }
    }
}
