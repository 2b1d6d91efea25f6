package app.view;

import javax.swing.JComponent;

/** The view made for an item (ViewProvider): what shows it, and what a window holds of it. */
public interface ItemView {

    /** What shows the item; a picture of the item is taken from it. */
    JComponent getView();

    /** What the window puts in its content: the view, scrolled where it does not scroll itself. */
    JComponent getComponent();
}
