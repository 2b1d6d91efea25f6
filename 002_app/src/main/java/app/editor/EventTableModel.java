package app.editor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

/**
 * The events of a state's deferrable events container, one a row, by the name they are shown
 * under. A name typed into a row is kept as a pending edit (in the table shared with the panel)
 * and shown in place of the event's until the panel applies it.
 */
class EventTableModel extends AbstractTableModel {

    private final List<ModelElement2> events = new ArrayList<ModelElement2>();
    private final Hashtable nicknameEdits;

    EventTableModel(ModelElement2 container, Hashtable nicknameEdits) {
        this.nicknameEdits = nicknameEdits;
        setContainer(container);
    }

    /** Lists the events of the container (none for null). */
    void setContainer(ModelElement2 container) {
        events.clear();
        ModelElement2[] children = container == null ? null : container.toChildrenArray("Event");
        if (children != null) {
            for (ModelElement2 child : children) {
                events.add(child);
            }
        }
        fireTableDataChanged();
    }

    ModelElement2 getElementAt(int row) {
        return events.get(row);
    }

    int indexOf(ModelElement2 element) {
        return events.indexOf(element);
    }

    void add(ModelElement2 element) {
        events.add(element);
        fireTableRowsInserted(events.size() - 1, events.size() - 1);
    }

    /** Takes the event off the table, with the name typed for it. */
    void remove(ModelElement2 element) {
        int row = events.indexOf(element);
        if (row >= 0) {
            events.remove(row);
            nicknameEdits.remove(element);
            fireTableRowsDeleted(row, row);
        }
    }

    public int getRowCount() {
        return events.size();
    }

    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(int column) {
        return Translator.getInstance().translate("Name");
    }

    public Object getValueAt(int row, int column) {
        ModelElement2 element = events.get(row);
        NicknameEdit edit = (NicknameEdit) nicknameEdits.get(element);
        return edit != null ? edit.getText() : element.getNickname();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return true;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        ModelElement2 element = events.get(row);
        NicknameEdit edit = (NicknameEdit) nicknameEdits.get(element);
        if (edit == null) {
            nicknameEdits.put(element, new NicknameEdit((String) value));
        } else {
            edit.setText((String) value);
        }
        fireTableCellUpdated(row, column);
    }
}
