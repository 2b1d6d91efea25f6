package app.panels;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/** A dockable panel in a window of the main window's desktop, at its place of the default layout. */
public class DockPanel extends JInternalFrame implements DockablePanel {

    private final String key;

    private final JComponent component;

    private final Rectangle defaultBounds;

    public DockPanel(String key, String title, JComponent component, Rectangle defaultBounds) {
        super(title, true, true, true, true);
        this.key = key;
        this.component = component;
        this.defaultBounds = new Rectangle(defaultBounds);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setContentPane(component);
        setBounds(defaultBounds);
    }

    public String getKey() {
        return key;
    }

    public JComponent getComponent() {
        return component;
    }

    /** Shows the panel in front, selected. */
    public void open() {
        setVisible(true);
        toFront();
        try {
            setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
            // the panel stays behind the selected one
        }
    }

    /** Puts the panel back at its place of the default layout. */
    public void resetBounds() {
        setBounds(defaultBounds);
    }
}
