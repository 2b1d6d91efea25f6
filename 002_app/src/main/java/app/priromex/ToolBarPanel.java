package app.priromex;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * A tool bar of a diagram window that folds away: collapsed, its tools are hidden and only the
 * bar itself stays.
 */
public class ToolBarPanel extends JPanel {

    private boolean collapsed;

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        for (Component tool : getComponents()) {
            tool.setVisible(!collapsed);
        }
        revalidate();
        repaint();
    }
}
