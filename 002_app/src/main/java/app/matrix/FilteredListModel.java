/*
 * Keeps the source model's entries that the filter accepts for the field's current text, and
 * rebuilds that list in full whenever the text or the source changes. The constructor registers
 * listeners on the field's document and on the source. refilter recomputes shown and notifies the
 * list's own listeners. getSize and getElementAt read only shown.
 */
package app.matrix;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * The entries of a source list model that the filter lets through for the text of a FilterField,
 * in the source's order; it follows both the field's text and the source's changes.
 */
public class FilteredListModel extends AbstractListModel {

    private final FilterField field;
    private final ListModel source;
    private final ItemFilter filter;
    private final List<Object> shown = new ArrayList<>();

    public FilteredListModel(FilterField field, ListModel source, ItemFilter filter) {
        this.field = field;
        this.source = source;
        this.filter = filter;
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                refilter();
            }

            public void removeUpdate(DocumentEvent e) {
                refilter();
            }

            public void changedUpdate(DocumentEvent e) {
                refilter();
            }
        });
        source.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                refilter();
            }

            public void intervalRemoved(ListDataEvent e) {
                refilter();
            }

            public void contentsChanged(ListDataEvent e) {
                refilter();
            }
        });
        // The first pass fills shown before any view asks for it. Until the field or the source
        // changes, shown keeps this result.
        refilter();
    }

    /**
     * Each pass reports every old row removed and every new row added, not the exact difference.
     * For source [a, b, c] with a and c matching, after a view of three rows, listeners get
     * removed 0..2 and then added 0..1. An empty old or new list fires nothing, since its range
     * would be 0..-1.
     */
    private void refilter() {
        int oldSize = shown.size();
        shown.clear();
        if (oldSize > 0) {
            fireIntervalRemoved(this, 0, oldSize - 1);
        }
        String text = field.getText();
        for (int i = 0; i < source.getSize(); i++) {
            Object item = source.getElementAt(i);
            if (filter.matches(item, text)) {
                shown.add(item);
            }
        }
        if (!shown.isEmpty()) {
            fireIntervalAdded(this, 0, shown.size() - 1);
        }
    }

    public int getSize() {
        return shown.size();
    }

    public Object getElementAt(int index) {
        return shown.get(index);
    }
}
