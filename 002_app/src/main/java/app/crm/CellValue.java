package app.crm;

import java.util.HashSet;
import java.util.Set;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * A cell of the relationship matrix: the row and column elements it joins and, where a
 * relationship joins them, its link. A cell is set when such a relationship exists (or it was
 * marked set without one).
 */
public class CellValue {

    private MetaModelProxy rowElement;
    private MetaModelProxy columnElement;
    private CellLink link;
    private boolean set;
    private final Set<String> counted = new HashSet<>();

    public CellValue(MetaModelProxy rowElement, MetaModelProxy columnElement, CellLink link) {
        this.rowElement = rowElement;
        this.columnElement = columnElement;
        this.link = link;
        this.set = link != null;
    }

    /** A cell set, or not, whether or not a relationship sets it (a child, a reference...). */
    public CellValue(MetaModelProxy rowElement, MetaModelProxy columnElement, CellLink link, boolean set) {
        this(rowElement, columnElement, link);
        this.set = set;
    }

    public MetaModelProxy getRowElement() {
        return rowElement;
    }

    public void setRowElement(MetaModelProxy rowElement) {
        this.rowElement = rowElement;
    }

    public MetaModelProxy getColumnElement() {
        return columnElement;
    }

    public void setColumnElement(MetaModelProxy columnElement) {
        this.columnElement = columnElement;
    }

    /** The relationship that sets the cell; null for none. */
    public CellLink getLink() {
        return link;
    }

    /** Counts the relationship among those the cell stands for, once however often it is found. */
    public void count(ModelElement2 relationship) {
        counted.add(relationship.getId());
    }

    /** The number of relationships counted for the cell; 0 where the matrix does not count them. */
    public int getCount() {
        return counted.size();
    }

    public boolean isSet() {
        return set;
    }

    public boolean hasValue() {
        return isSet();
    }
}
