/*
 * Read-only table model over a list of ClassifierFeaturePair rows, showing each pair's classifier
 * in column 0 and its feature in column 1.
 */
package app.editor;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

class PairTableModel extends AbstractTableModel {
    /**
     * The caller's list is stored as given, not copied, so rows added to it later are counted by
     * getRowCount.
     */
    private ArrayList rows;

    @Override
    public String getColumnName(int columnIndex) {
        // The index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        return COLUMN_NAMES[columnIndex];
    }

    static final int CLASSIFIER_COLUMN = 0;
    static final int FEATURE_COLUMN = 1;

    PairTableModel(ArrayList inputRows) {
        super();
        rows = inputRows;
    }

    public int getRowCount() {
        return rows.size();
    }

    private static final String[] COLUMN_NAMES =
            new String[] {"Classifier", "Feature"};

    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column indexes other than 0 and 1 yield null; every row must hold a
        // ClassifierFeaturePair, or the cast fails.
        Object result = null;

        ClassifierFeaturePair object =
                (ClassifierFeaturePair) rows.get(rowIndex);
        if (columnIndex == CLASSIFIER_COLUMN) {
            result = object.getClassifier();
        } else
        if (columnIndex == FEATURE_COLUMN) {
            result = object.getFeature();
        }

        return result;
    }
}
