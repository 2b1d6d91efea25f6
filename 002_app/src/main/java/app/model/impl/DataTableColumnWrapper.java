/*
 * Adapts a DataTableColumn model element to the IDataTableCol plugin interface. Plain values pass
 * straight through. Single references (property, cal and element columns) are unwrapped on the way
 * in by casting the argument to the matching wrapper and reading its delegate, and are re-wrapped
 * on the way out with wrap. Column cals live in a CellSet from getColumnCalsOrCreate. Add and
 * index reads pass true, while remove, count, iteration and array conversion pass false and treat
 * a null result as an empty list.
 */
package app.model.impl;

import app.project.EmptyIterator;
import app.workitem.transit.AttributeProperties;
import app.workitem.transit.CellSet;
import app.workitem.transit.DataTableCal;
import app.workitem.transit.DataTableColumn;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementRefProperties;
import app.workitem.transit.ModelElement2;

import com.vp.plugin.model.IDataTableCal;
import com.vp.plugin.model.IDataTableCol;
import com.vp.plugin.model.IDataTableProperty;
import com.vp.plugin.model.IDataTableQuery;

import java.util.Iterator;

/**
 * <p/>
 * {@link DataTableColumn}模型的封装，主要封装类型的转换。
 */
public class DataTableColumnWrapper extends ModelElementWrapper implements IDataTableCol {

    protected final DataTableColumn delegate;

    public DataTableColumnWrapper(final ModelElement2 delegate) {
        // The cast means a wrapper can only be built for a DataTableColumn; any other
        // ModelElement2 raises ClassCastException.
        this.delegate = (DataTableColumn) delegate;
    }

    @Override
    public ModelElement2 getModelElement() {
        return delegate;
    }

    public void setGrouping(String s) {
        checkWritable();
        delegate.setGrouping(s);
    }

    public String getGrouping() {
        return delegate.getGrouping();
    }

    public void setCaption(String s) {
        checkWritable();
        delegate.setCaption(s);
    }

    public String getCaption() {
        return delegate.getCaption();
    }

    public void setKind(int i) {
        checkWritable();
        delegate.setKind(i);
    }

    public int getKind() {
        return delegate.getKind();
    }

    /**
     * A non-null argument must be a DataTablePropertyWrapper, because its delegate field is read
     * directly, so another IDataTableProperty implementation fails the cast. Null clears the
     * property.
     */
    public void setProperty(IDataTableProperty idatatableproperty) {
        checkWritable();
        if (idatatableproperty != null) {
            delegate.setProperty(((DataTablePropertyWrapper) idatatableproperty).delegate);
        } else {
            delegate.setProperty((AttributeProperties) null);
        }
    }

    public IDataTableProperty getProperty() {
        return (IDataTableProperty) wrap(delegate.getProperty());
    }

    public void setCal(IDataTableCal idatatablecal) {
        checkWritable();
        if (idatatablecal != null) {
            delegate.setCal(((DataTableCalWrapper) idatatablecal).delegate);
        } else {
            delegate.setCal((DataTableCal) null);
        }
    }

    public IDataTableCal getCal() {
        return (IDataTableCal) wrap(delegate.getCal());
    }

    /**
     * Follows the same unwrap-or-clear rule as setProperty, but the argument must be a
     * DataTableQueryWrapper.
     */
    public void setElementColumns(IDataTableQuery idatatablequery) {
        checkWritable();
        if (idatatablequery != null) {
            delegate.setElementColumns(((DataTableQueryWrapper) idatatablequery).delegate);
        } else {
            delegate.setElementColumns((ElementRefProperties) null);
        }
    }

    public IDataTableQuery getElementColumns() {
        return (IDataTableQuery) wrap(delegate.getElementColumns());
    }

    public void setColumnWidth(int i) {
        checkWritable();
        delegate.setColumnWidth(i);
    }

    public int getColumnWidth() {
        return delegate.getColumnWidth();
    }

    /**
     * Passing true creates the cal list on the first add. The argument is cast only to
     * ModelElementWrapper, so any wrapper subtype is accepted here, unlike in setCal.
     */
    public void addColumnCal(IDataTableCal idatatablecal) {
        checkWritable();
        delegate.getColumnCalsOrCreate(true).addMetaModelElement(((ModelElementWrapper) idatatablecal).getModelElement());
    }

    public void removeColumnCal(IDataTableCal idatatablecal) {
        checkWritable();
        // False avoids creating a list just to remove from it; with no list there is nothing to
        // remove, so the method returns.
        final CellSet columnCals = delegate.getColumnCalsOrCreate(false);
        if (columnCals == null) {
            return;
        }
        columnCals.removeMetaModelElement(((ModelElementWrapper) idatatablecal).getModelElement());
    }

    public IDataTableCal getColumnCalByIndex(int i) {
        // Passing true means that reading by index creates the cal list if it does not exist yet.
        return (IDataTableCal) wrap(delegate.getColumnCalsOrCreate(true).getMetaModelElementAt(i));
    }

    public void removeColumnCalByIndex(int i1) {
        // Wraps the cal at the index, and removeColumnCal then unwraps it again and removes it, so
        // removal still goes through the writable check. For index 1 of [a, b, c], this targets b.
        removeColumnCal(getColumnCalByIndex(i1));
    }

    public int columnCalCount() {
        final ElementCollection columnCals = delegate.getColumnCalsOrCreate(false);
        if (columnCals == null) {
            return 0;
        }
        return columnCals.metaModelElementCount();
    }

    public Iterator columnCalIterator() {
        final ElementCollection columnCals = delegate.getColumnCalsOrCreate(false);
        if (columnCals == null) {
            return EmptyIterator.INSTANCE;
        }
        return new IteratorWrapper(columnCals.metaModelElementIterator());
    }

    /**
     * Returns null, not an empty array, when the list was never created or converts to null.
     * Otherwise each element is wrapped at its own index, so three underlying cals give a
     * three-slot IDataTableCal array.
     */
    public IDataTableCal[] toColumnCalArray() {
        final ElementCollection columnCals = delegate.getColumnCalsOrCreate(false);
        if (columnCals == null) {
            return null;
        }
        final ModelElement2[] underlying = columnCals.toMetaModelElementArray();
        if (underlying == null) {
            return null;
        } else {
            final int size = underlying.length;
            final IDataTableCal[] wrapper = new IDataTableCal[size];
            for (int i = 0; i < size; i++) {
                wrapper[i] = (IDataTableCal) wrap(underlying[i]);
            }
            return wrapper;
        }
    }

}
