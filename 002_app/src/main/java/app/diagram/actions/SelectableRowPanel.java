package app.diagram.actions;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import app.controls.ComponentPlacer;
import app.search.TextMatcher;

/**
 * A panel of entry rows that it places by hand (layoutChildren), filters by a search and moves
 * the focus through with the Up and Down keys.
 */
public abstract class SelectableRowPanel extends JPanel {

    protected SelectableRowPanel() {
        super(null);
        setOpaque(false);
    }

    /** Places the children through the placer; the panel is as high as what it places. */
    protected abstract void layoutChildren(ComponentPlacer placer);

    /** Shows only the entries the matcher matches. */
    protected abstract void applyFilter(TextMatcher matcher);

    /** Told of a value the panel's owner hands it. */
    public abstract void onValueChanged(Object value);

    public abstract SelectableRow[] getItems();

    public void filter(TextMatcher matcher) {
        applyFilter(matcher);
        revalidate();
    }

    @Override
    public void doLayout() {
        layoutChildren((c, x, y, w, h) -> c.setBounds(x, y, w, h));
    }

    @Override
    public Dimension getPreferredSize() {
        int[] bottom = {0};
        layoutChildren((c, x, y, w, h) -> bottom[0] = Math.max(bottom[0], y + h));
        return new Dimension(super.getPreferredSize().width, bottom[0]);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }

    public void setPanelVisible(boolean visible) {
        setVisible(visible);
        Container parent = getParent();
        if (parent != null) {
            parent.revalidate();
        }
    }

    /** Stops the scrolling that dragging in the panel starts, so a jump to an entry stays put. */
    protected void cancelAutoScroll() {
        setAutoscrolls(false);
    }

    /** Up and Down move the focus to the visible entry above or below the given one. */
    protected void processKeyPressed(SelectableRow row, int keyCode, KeyEvent event) {
        int step = keyCode == KeyEvent.VK_UP ? -1 : keyCode == KeyEvent.VK_DOWN ? 1 : 0;
        SelectableRow[] items = getItems();
        if (step != 0 && items != null) {
            int i = java.util.Arrays.asList(items).indexOf(row);
            for (int j = i + step; i >= 0 && j >= 0 && j < items.length; j += step) {
                if (items[j] instanceof Component && ((Component) items[j]).isVisible()) {
                    ((Component) items[j]).requestFocusInWindow();
                    event.consume();
                    break;
                }
            }
        }
    }

    /** Hands a typed key on to the panel's container. */
    protected void processKeyReleased(KeyEvent event) {
        Container parent = getParent();
        if (parent != null && !event.isConsumed()) {
            parent.dispatchEvent(new KeyEvent(parent, event.getID(), event.getWhen(), event.getModifiersEx(),
                event.getKeyCode(), event.getKeyChar(), event.getKeyLocation()));
        }
    }
}
