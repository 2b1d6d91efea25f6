package app.filterfield;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.filter.GridPanel;

/**
 * The grid's search box: each change of its text searches the grid again.
 */
public class FilterModel implements DocumentListener {
    private final GridPanel owner;

    public FilterModel(GridPanel owner) {
        this.owner = owner;
    }

    public void insertUpdate(DocumentEvent e) {
        owner.search();
    }

    public void removeUpdate(DocumentEvent e) {
        owner.search();
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
