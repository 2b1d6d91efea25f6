package app.view;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Keeps a view's selected item: the item left is told it is no longer selected, the new one that
 * it is, it is scrolled into view or given the focus on request, and the view is refreshed.
 */
public abstract class SelectionHandler {
    private Selection current;

    public Selection current() {
        return current;
    }

    public void set(Selection selection, boolean scrollIntoView, boolean focus) {
        if (selection != current) {
            if (current != null) {
                current.setSelected(false);
            }
            current = selection;
            if (selection != null) {
                selection.setSelected(true);
                if (selection instanceof JComponent && scrollIntoView) {
                    JComponent c = (JComponent) selection;
                    c.scrollRectToVisible(new java.awt.Rectangle(0, 0, c.getWidth(), c.getHeight()));
                }
                if (selection instanceof Component && focus) {
                    focusComponent((Component) selection);
                }
            }
            onRefresh();
        }
    }

    protected abstract void focusComponent(Component component);

    protected abstract void onRefresh();
}
