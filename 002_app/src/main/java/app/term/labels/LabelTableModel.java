/*
 * Builds the rows of a label check-box table and lets the user tick them. Each label of the
 * project becomes a row, checked when it was among the labels given; given labels the project does
 * not hold follow as checked rows of their own. Column 0 is the only editable one and holds the
 * check; column 1 shows the label's nickname.
 */
package app.term.labels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.i18n.Messages;
import app.lookup.ModelLookup;
import app.workitem.transit.GlossaryLabel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The labels of the Add Label dialog: a row per label of the project (and per label given that
 * the project does not hold), checked where given; column 0 the check box, column 1 the label.
 */
class LabelTableModel extends AbstractTableModel {

    private final List<LabelRow> rows = new ArrayList<LabelRow>();

    LabelTableModel(ModelRepository project, MetaModelProxy[] labels) {
        // A null array counts as no labels; the list is a copy, so removing matches below leaves
        // the caller's array unchanged.
        List<MetaModelProxy> given = labels == null ? new ArrayList<MetaModelProxy>() : new ArrayList<MetaModelProxy>(Arrays.asList(labels));
        ModelLookup lookup = new ModelLookup(project.getProject());
        for (ModelElement2 label : project.getElementsByType(GlossaryLabel.MODEL_TYPE)) {
            MetaModelProxy proxy = label.getMetaModelProxy();
            // remove both tests and consumes the match, so a given label found in the project gets
            // no second row at the loop below; a label given twice keeps one copy and still gets
            // an extra row.
            rows.add(new LabelRow(proxy, lookup, given.remove(proxy), true));
        }
        // For example, project labels A and B with B and C given yield rows A unchecked, B
        // checked, C checked.
        for (MetaModelProxy proxy : given) {
            rows.add(new LabelRow(proxy, lookup, true, true));
        }
    }

    LabelRow[] getRows() {
        return rows.toArray(new LabelRow[rows.size()]);
    }

    LabelRow getRow(int row) {
        // An index out of range gives null here, while getValueAt and setValueAt would throw.
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? "" : Messages.get("Label");
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 0 ? Boolean.class : String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        LabelRow label = rows.get(row);
        return column == 0 ? Boolean.valueOf(label.isSelected()) : label.getTerm().getNickname();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 0) {
            // Any value other than Boolean.TRUE, null included, unchecks the row.
            rows.get(row).setSelected(Boolean.TRUE.equals(value));
            fireTableCellUpdated(row, column);
        }
    }
}
