package app.components;

import javax.swing.JComponent;
import javax.swing.UIDefaults;

/**
 * A self-painted entry of a list of components (ListModel2): it takes its font and colours from
 * the theme it is made with, and is active (chosen by the user) or highlighted (shown with a
 * glow) on its own.
 */
public class BaseComponent extends JComponent {

    private boolean active;
    private boolean highlighted;
    ListModel2 list;

    public BaseComponent(UIDefaults theme) {
        setOpaque(false);
        setFont(theme.getFont("Label.font"));
        setForeground(theme.getColor("Label.foreground"));
        setBackground(theme.getColor("Panel.background"));
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            repaint();
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            repaint();
        }
    }

    /** What the component is named by (tooltip, accessible name): its component name by default. */
    public String getLabel() {
        return getName();
    }

    /** The list the component is an entry of; null while it is in none. */
    public ListModel2 listModel() {
        return list;
    }
}
