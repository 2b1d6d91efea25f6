package app.ui.workitem;

import javax.swing.JLabel;

/**
 * The label that shows an item's icon: a new scale goes to its icon, and the label is laid out
 * and drawn again at the icon's new size.
 */
class ScaledLabel extends JLabel implements Scalable {

    @Override
    public void setScale(double scale) {
        if (getIcon() instanceof Scalable) {
            ((Scalable) getIcon()).setScale(scale);
        }
        revalidate();
        repaint();
    }
}
