/*
 * Adapts a DataTable model element to the IDataTable plugin interface. Relationship and
 * relationship-end accessors forward to the table and then either wrap each returned model with
 * wrap or put the delegate's iterator in an IteratorWrapper. Four child lists (queries, columns,
 * sort column infos and table cals) share one access pattern. A getOrCreate call with true builds
 * the list for add and index reads. With false it may return null, which count, iterator, array
 * and remove treat as an empty list. Scalar settings, the scope element and the row cal pass
 * straight through, with wrappers unwrapped on the way in and wrap applied on the way out.
 */
package app.model.impl;

import app.project.EmptyIterator;
import app.workitem.transit.CellSet;
import app.workitem.transit.ColumnSet;
import app.workitem.transit.DataTable;
import app.workitem.transit.DataTableCal;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementRefList;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.RelationshipEndModel2;
import app.workitem.transit.SimpleRelationshipModel;
import app.workitem.transit.SortColumnInfoCollection;

import com.vp.plugin.model.IDataTable;
import com.vp.plugin.model.IDataTableCal;
import com.vp.plugin.model.IDataTableCol;
import com.vp.plugin.model.IDataTableQuery;
import com.vp.plugin.model.IModelElement;
import com.vp.plugin.model.IRelationshipEnd;
import com.vp.plugin.model.ISimpleRelationship;
import com.vp.plugin.model.ISortColumnInfo;

import java.util.Iterator;

/**
 * <p/>
 * {@link DataTable}模型的封装，主要封装类型的转换。
 */
public class DataTableWrapper extends ModelElementWrapper implements IDataTable {

    /**
     * Typed as DataTable so the table-specific calls below need no cast; getModelElement hands out
     * this same object as a ModelElement2.
     */
    protected final DataTable delegate;

    public DataTableWrapper(final ModelElement2 delegate) {
        // Construction fails with ClassCastException unless the element is a DataTable.
        this.delegate = (DataTable) delegate;
    }

    @Override
    public ModelElement2 getModelElement() {
        return delegate;
    }

    @Override
    public int fromRelationshipCount() {
        return delegate.fromRelationshipCount();
    }

    @Override
    public ISimpleRelationship[] toFromRelationshipArray() {
        // A null array from the delegate is returned as null, not as an empty array. Otherwise
        // each SimpleRelationshipModel is wrapped at the same index, so two relationships give a
        // two-slot ISimpleRelationship array.
        final SimpleRelationshipModel[] underlying = delegate.toFromRelationshipArray();
        if (underlying == null) {
            return null;
        } else {
            final int size = underlying.length;
            final ISimpleRelationship[] wrapper = new ISimpleRelationship[size];
            for (int i = 0; i < size; i++) {
                wrapper[i] = (ISimpleRelationship) wrap(underlying[i]);
            }
            return wrapper;
        }
    }

    @Override
    public Iterator fromRelationshipIterator() {
        // Every iterator in this class ends in an IteratorWrapper. The only exception is a
        // child-list iterator with no list, which returns the shared EmptyIterator.INSTANCE.
        return new IteratorWrapper(delegate.fromRelationshipIterator());
    }

    @Override
    public int toRelationshipCount() {
        return delegate.toRelationshipCount();
    }

    @Override
    public ISimpleRelationship[] toToRelationshipArray() {
        // Uses the same null pass-through and index-preserving wrap as toFromRelationshipArray,
        // applied to the delegate's to-relationship array.
        final SimpleRelationshipModel[] underlying = delegate.toToRelationshipArray();
        if (underlying == null) {
            return null;
        } else {
            final int size = underlying.length;
            final ISimpleRelationship[] wrapper = new ISimpleRelationship[size];
            for (int i = 0; i < size; i++) {
                wrapper[i] = (ISimpleRelationship) wrap(underlying[i]);
            }
            return wrapper;
        }
    }

    @Override
    public Iterator toRelationshipIterator() {
        return new IteratorWrapper(delegate.toRelationshipIterator());
    }

    @Override
    public int fromRelationshipEndCount() {
        return delegate.fromRelationshipEndCount();
    }

    @Override
    public IRelationshipEnd[] toFromRelationshipEndArray() {
        // Relationship ends follow the relationship rule: null stays null, and each
        // RelationshipEndModel2 is wrapped at its own index as an IRelationshipEnd.
        final RelationshipEndModel2[] underlying = delegate.toFromRelationshipEndArray();
        if (underlying == null) {
            return null;
        } else {
            final int size = underlying.length;
            final IRelationshipEnd[] wrapper = new IRelationshipEnd[size];
            for (int i = 0; i < size; i++) {
                wrapper[i] = (IRelationshipEnd) wrap(underlying[i]);
            }
            return wrapper;
        }
    }

    @Override
    public Iterator fromRelationshipEndIterator() {
        return new IteratorWrapper(delegate.fromRelationshipEndIterator());
    }

    @Override
    public int toRelationshipEndCount() {
        return delegate.toRelationshipEndCount();
    }

    @Override
    public IRelationshipEnd[] toToRelationshipEndArray() {
        // Mirrors toFromRelationshipEndArray, applied to the to-end array.
        final RelationshipEndModel2[] underlying = delegate.toToRelationshipEndArray();
        if (underlying == null) {
            return null;
        } else {
            final int size = underlying.length;
            final IRelationshipEnd[] wrapper = new IRelationshipEnd[size];
            for (int i = 0; i < size; i++) {
                wrapper[i] = (IRelationshipEnd) wrap(underlying[i]);
            }
            return wrapper;
        }
    }

    @Override
    public Iterator toRelationshipEndIterator() {
        return new IteratorWrapper(delegate.toRelationshipEndIterator());
    }

    public void setKind(int i1) {
        // Every setter here calls checkWritable before any change reaches the delegate.
        checkWritable();
        delegate.setKind(i1);
    }

    public int getKind() {
        return delegate.getKind();
    }

    public void addQuery(IDataTableQuery idataTableQuery) {
        checkWritable();
        // Passing true makes the query list on the first add. The argument is unwrapped through
        // the ModelElementWrapper base, so any wrapper subtype is accepted at this step.
        delegate.getOrCreateQueries(true).addMetaModelElement(((ModelElementWrapper) idataTableQuery).getModelElement());
    }

    public void removeQuery(IDataTableQuery idataTableQuery) {
        checkWritable();
        // False avoids building a list only to remove from it; with no list the query cannot be
        // present, so the call simply returns.
        final ElementRefList queries = delegate.getOrCreateQueries(false);
        if (queries == null) {
            return;
        }
        queries.removeMetaModelElement(((ModelElementWrapper) idataTableQuery).getModelElement());
    }

    public IDataTableQuery getQueryByIndex(int i1) {
        // Index reads pass true, so asking for an index on a table with no queries first creates
        // the empty list before the lookup.
        return (IDataTableQuery) wrap(delegate.getOrCreateQueries(true).getMetaModelElementAt(i1));
    }

    public void removeQueryByIndex(int i1) {
        // Wraps the query at the index and hands it to removeQuery, which unwraps it, checks
        // writability and removes it by element. For index 0 of [q1, q2], this targets q1.
        removeQuery(getQueryByIndex(i1));
    }

    public int queryCount() {
        // Reading the count must not create the list, hence false; a table that never had a query
        // reports 0.
        final ElementCollection queries = delegate.getOrCreateQueries(false);
        if (queries == null) {
            return 0;
        }
        return queries.metaModelElementCount();
    }

    public Iterator queryIterator() {
        final ElementCollection queries = delegate.getOrCreateQueries(false);
        if (queries == null) {
            return EmptyIterator.INSTANCE;
        }
        return new IteratorWrapper(queries.metaModelElementIterator());
    }

    /**
     * There are two null cases: no list at all, or a list whose array conversion gives null. Both
     * return null rather than an empty array.
     */
    public IDataTableQuery[] toQueryArray() {
        final ElementCollection queries = delegate.getOrCreateQueries(false);
        if (queries == null) {
            return null;
        }
        final ModelElement2[] underlying = queries.toMetaModelElementArray();
        if (underlying == null) {
            return null;
        } else {
            final int size = underlying.length;
            final IDataTableQuery[] wrapper = new IDataTableQuery[size];
            for (int i = 0; i < size; i++) {
                wrapper[i] = (IDataTableQuery) wrap(underlying[i]);
            }
            return wrapper;
        }
    }

    public void setScopeKind(int i1) {
        checkWritable();
        delegate.setScopeKind(i1);
    }

    public int getScopeKind() {
        return delegate.getScopeKind();
    }

    /**
     * Unlike setRowCal, this accepts any ModelElementWrapper subclass, because the element is
     * reached through getModelElement. Null clears the scope element.
     */
    public void setScopeElement(IModelElement imodelelement) {
        checkWritable();
        if (imodelelement != null) {
            delegate.setScopeElement(((ModelElementWrapper) imodelelement).getModelElement());
        } else {
            delegate.setScopeElement((ModelElement2) null);
        }
    }

    public IModelElement getScopeElement() {
        // No cast is needed here, since the result of wrap is already assignable to IModelElement.
        return wrap(delegate.getScopeElement());
    }

    public void setScopeDiagramId(String s1) {
        checkWritable();
        delegate.setScopeDiagramId(s1);
    }

    public String getScopeDiagramId() {
        return delegate.getScopeDiagramId();
    }

    public void addColumn(IDataTableCol idataTableCol) {
        checkWritable();
        // Columns follow the same create-on-add rule as queries, held in a ColumnSet.
        delegate.getOrCreateColumns(true).addMetaModelElement(((ModelElementWrapper) idataTableCol).getModelElement());
    }

    public void removeColumn(IDataTableCol idataTableCol) {
        checkWritable();
        final ColumnSet columns = delegate.getOrCreateColumns(false);
        if (columns == null) {
            return;
        }
        columns.removeMetaModelElement(((ModelElementWrapper) idataTableCol).getModelElement());
    }

    public IDataTableCol getColumnByIndex(int i1) {
        // Passing true means that reading by index creates an empty column set when none exists.
        return (IDataTableCol) wrap(delegate.getOrCreateColumns(true).getMetaModelElementAt(i1));
    }

    public void removeColumnByIndex(int i1) {
        // Resolves the column at the index to a wrapper; removeColumn then unwraps it, checks
        // writability and removes it.
        removeColumn(getColumnByIndex(i1));
    }

    public int columnCount() {
        final ElementCollection columns = delegate.getOrCreateColumns(false);
        if (columns == null) {
            return 0;
        }
        return columns.metaModelElementCount();
    }

    public Iterator columnIterator() {
        final ElementCollection columns = delegate.getOrCreateColumns(false);
        if (columns == null) {
            return EmptyIterator.INSTANCE;
        }
        return new IteratorWrapper(columns.metaModelElementIterator());
    }

    public IDataTableCol[] toColumnArray() {
        // With no column set the result is null. Otherwise three columns give a three-slot
        // IDataTableCol array in the same order.
        final ElementCollection columns = delegate.getOrCreateColumns(false);
        if (columns == null) {
            return null;
        }
        final ModelElement2[] underlying = columns.toMetaModelElementArray();
        if (underlying == null) {
            return null;
        } else {
            final int size = underlying.length;
            final IDataTableCol[] wrapper = new IDataTableCol[size];
            for (int i = 0; i < size; i++) {
                wrapper[i] = (IDataTableCol) wrap(underlying[i]);
            }
            return wrapper;
        }
    }

    public void addSortColumnInfo(ISortColumnInfo isortcolumninfo) {
        checkWritable();
        // Sort infos reuse the collection pattern over a SortColumnInfoCollection; true creates it
        // on the first add.
        delegate.getOrCreateSortColumnInfos(true).addMetaModelElement(((ModelElementWrapper) isortcolumninfo).getModelElement());
    }

    public void removeSortColumnInfo(ISortColumnInfo isortcolumninfo) {
        checkWritable();
        // False keeps removal from creating the collection; with none present there is nothing to
        // remove.
        final SortColumnInfoCollection sortColumnInfos = delegate.getOrCreateSortColumnInfos(false);
        if (sortColumnInfos == null) {
            return;
        }
        sortColumnInfos.removeMetaModelElement(((ModelElementWrapper) isortcolumninfo).getModelElement());
    }

    public ISortColumnInfo getSortColumnInfoByIndex(int i1) {
        // Index reads pass true and so can create the collection.
        return (ISortColumnInfo) wrap(delegate.getOrCreateSortColumnInfos(true).getMetaModelElementAt(i1));
    }

    public void removeSortColumnInfoByIndex(int i1) {
        removeSortColumnInfo(getSortColumnInfoByIndex(i1));
    }

    public int sortColumnInfoCount() {
        // This never creates the collection; an absent one counts as 0.
        final ElementCollection sortColumnInfos = delegate.getOrCreateSortColumnInfos(false);
        if (sortColumnInfos == null) {
            return 0;
        }
        return sortColumnInfos.metaModelElementCount();
    }

    public Iterator sortColumnInfoIterator() {
        final ElementCollection sortColumnInfos = delegate.getOrCreateSortColumnInfos(false);
        if (sortColumnInfos == null) {
            return EmptyIterator.INSTANCE;
        }
        return new IteratorWrapper(sortColumnInfos.metaModelElementIterator());
    }

    public ISortColumnInfo[] toSortColumnInfoArray() {
        // Returns null when the collection is absent or its array conversion gives null. Otherwise
        // each sort info is wrapped at the same index.
        final ElementCollection sortColumnInfos = delegate.getOrCreateSortColumnInfos(false);
        if (sortColumnInfos == null) {
            return null;
        }
        final ModelElement2[] underlying = sortColumnInfos.toMetaModelElementArray();
        if (underlying == null) {
            return null;
        } else {
            final int size = underlying.length;
            final ISortColumnInfo[] wrapper = new ISortColumnInfo[size];
            for (int i = 0; i < size; i++) {
                wrapper[i] = (ISortColumnInfo) wrap(underlying[i]);
            }
            return wrapper;
        }
    }

    public void setTableStyle(String s1) {
        checkWritable();
        delegate.setTableStyle(s1);
    }

    public String getTableStyle() {
        return delegate.getTableStyle();
    }

    public void setUpdateOnly(boolean flag) {
        checkWritable();
        delegate.setUpdateOnly(flag);
    }

    public boolean isUpdateOnly() {
        return delegate.isUpdateOnly();
    }

    public void setRowCalEnabled(boolean flag) {
        checkWritable();
        delegate.setRowCalEnabled(flag);
    }

    public boolean isRowCalEnabled() {
        return delegate.isRowCalEnabled();
    }

    public void setRowCalGrouping(String s1) {
        checkWritable();
        delegate.setRowCalGrouping(s1);
    }

    public String getRowCalGrouping() {
        return delegate.getRowCalGrouping();
    }

    public void setRowCalCaption(String s1) {
        checkWritable();
        delegate.setRowCalCaption(s1);
    }

    public String getRowCalCaption() {
        return delegate.getRowCalCaption();
    }

    public void setRowCalColumnWidth(int i1) {
        checkWritable();
        delegate.setRowCalColumnWidth(i1);
    }

    public int getRowCalColumnWidth() {
        return delegate.getRowCalColumnWidth();
    }

    /**
     * A non-null row cal must be a DataTableCalWrapper, because its delegate field is read
     * directly, so any other IDataTableCal implementation fails the cast. Null clears the row cal.
     */
    public void setRowCal(IDataTableCal idatatablecal) {
        checkWritable();
        if (idatatablecal != null) {
            delegate.setRowCal(((DataTableCalWrapper) idatatablecal).delegate);
        } else {
            delegate.setRowCal((DataTableCal) null);
        }
    }

    public IDataTableCal getRowCal() {
        // wrap is applied to whatever the delegate returns, and the result is cast to
        // IDataTableCal.
        return (IDataTableCal) wrap(delegate.getRowCal());
    }

    public void addTableCal(IDataTableCal idatatablecal) {
        checkWritable();
        // Table cals are held in a CellSet, the same type DataTableColumnWrapper uses for column
        // cals; true builds it on the first add.
        delegate.getOrCreateTableCals(true).addMetaModelElement(((ModelElementWrapper) idatatablecal).getModelElement());
    }

    public void removeTableCal(IDataTableCal idatatablecal) {
        checkWritable();
        // False avoids creating the set just to remove from it.
        final CellSet tableCals = delegate.getOrCreateTableCals(false);
        if (tableCals == null) {
            return;
        }
        tableCals.removeMetaModelElement(((ModelElementWrapper) idatatablecal).getModelElement());
    }

    public IDataTableCal getTableCalByIndex(int i1) {
        // Passing true means an index read can create an empty set before the lookup.
        return (IDataTableCal) wrap(delegate.getOrCreateTableCals(true).getMetaModelElementAt(i1));
    }

    public void removeTableCalByIndex(int i1) {
        // Wraps and then unwraps the cal at the index, so removal by index still passes
        // removeTableCal's writable check.
        removeTableCal(getTableCalByIndex(i1));
    }

    public int tableCalCount() {
        // An absent set counts as 0 and is not created.
        final ElementCollection tableCals = delegate.getOrCreateTableCals(false);
        if (tableCals == null) {
            return 0;
        }
        return tableCals.metaModelElementCount();
    }

    public Iterator tableCalIterator() {
        final ElementCollection tableCals = delegate.getOrCreateTableCals(false);
        if (tableCals == null) {
            return EmptyIterator.INSTANCE;
        }
        return new IteratorWrapper(tableCals.metaModelElementIterator());
    }

    public IDataTableCal[] toTableCalArray() {
        // Returns null, not an empty array, when the set is absent or converts to null. Otherwise
        // two cals give a two-slot IDataTableCal array.
        final ElementCollection tableCals = delegate.getOrCreateTableCals(false);
        if (tableCals == null) {
            return null;
        }
        final ModelElement2[] underlying = tableCals.toMetaModelElementArray();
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

    public void setCaptionColumnWidth(int i1) {
        checkWritable();
        delegate.setCaptionColumnWidth(i1);
    }

    public int getCaptionColumnWidth() {
        return delegate.getCaptionColumnWidth();
    }

    public void setMaxElementCount(int i1) {
        checkWritable();
        delegate.setMaxElementCount(i1);
    }

    public int getMaxElementCount() {
        return delegate.getMaxElementCount();
    }

    public void setIsSpecifyColumnGrouping(boolean flag) {
        checkWritable();
        // The interface method carries an Is prefix that the delegate setter lacks; the getter
        // below matches isSpecifyColumnGrouping directly.
        delegate.setSpecifyColumnGrouping(flag);
    }

    public boolean isSpecifyColumnGrouping() {
        return delegate.isSpecifyColumnGrouping();
    }

}
