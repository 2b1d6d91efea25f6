/*
 * Panel whose minimum size is pinned to its preferred size, so a layout never shrinks it below
 * that.
 */
package app.welcome;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

class ContentPanel extends JPanel {

    ContentPanel(WelcomeCard welcomeCard) {
    }

    @Override
    public Dimension getMinimumSize() {
        return super.getPreferredSize();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }
};
