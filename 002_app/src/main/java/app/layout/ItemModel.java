package app.layout;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Lines up the labels of the rows of a form: apply gives each label added the preferred width of
 * the widest, so the fields beside them start at one edge.
 */
public class ItemModel {

    private final List<JComponent> items = new ArrayList<>();

    public void add(JComponent item) {
        items.add(item);
    }

    public void apply() {
        int width = 0;
        for (JComponent item : items) {
            width = Math.max(width, item.getPreferredSize().width);
        }
        for (JComponent item : items) {
            item.setPreferredSize(new Dimension(width, item.getPreferredSize().height));
        }
    }
}
