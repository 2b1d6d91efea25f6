/*
 * Compares two rows by reading each row's value in the chosen column through the table model,
 * reducing it to text and passing both texts to DefaultComparator.compareValues; descending order
 * negates that result.
 */
package app.filter;

import java.util.Comparator;

/**
 * Sorts grid rows by the text of a relation column (the names of the elements it lists).
 */
class ReferenceComparator implements Comparator {
    final ObjectTableModel model;
    final boolean ascending;
    final boolean respectCase;
    final int column;

    ReferenceComparator(ObjectTableModel model, boolean ascending, boolean respectCase, int column) {
        this.model = model;
        this.ascending = ascending;
        this.respectCase = respectCase;
        this.column = column;
    }

    public int compare(Object a, Object b) {
        int result = DefaultComparator.compareValues(textOf((SearchRecord) a), textOf((SearchRecord) b), respectCase);
        return ascending ? result : -result;
    }

    private String textOf(SearchRecord record) {
        Object value = model.getValueOf(record, model.getColumns()[column]);
        // A relation cell gives the text of the elements it lists, any other value its toString,
        // and null is passed on unchanged.
        return value instanceof RelationValue ? ((RelationValue) value).text() : value == null ? null : value.toString();
    }
}
