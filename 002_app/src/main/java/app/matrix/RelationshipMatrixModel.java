/*
 * Backs a Swing JTable that shows a matrix of model elements, with columns and rows as ProxyTree
 * roots and cells held in a grid indexed [column][row]. Two copies are kept side by side: the full
 * trees and grid, and the visible trees and grid that applyFilter derives from them by name regex
 * and selected attributes. Row and column moves reorder both copies in step, and swapAxes
 * transposes both. setValueAt writes attributes into the edited cell and into its duplicate and
 * mirror cells, then creates or deletes ChartRelationship elements inside an undo transaction.
 * setSelectionListener must be called before initialize, because initialize ends in applyFilter,
 * which notifies the listener.
 */
package app.matrix;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.chart.CellValue;
import app.context.ApplicationContext;
import app.i18n.Translator;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ProxyUtils;
import app.regex.PatternCompiler;
import app.table.AxisListener;
import app.table.HeaderRenderer;
import app.crm.ElementNames;
import app.crm.ProxyNode;
import app.crm.ProxyTree;
import app.box.Dialogs;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;

/**
 * Table model whose cell value for (row, column) is read from cells[column][row]. Every structural
 * change ends with fireTableStructureChanged and fireTableDataChanged, so the JTable rebuilds its
 * columns from getColumnCount.
 */
public class RelationshipMatrixModel extends AbstractTableModel {

    // main fields
    private boolean cascade;
    /**
     * Full column tree built in initialize; filtering reads its proxies but never replaces it, so
     * a later filter always starts from the complete set.
     */
    private ProxyTree allColumns;
    private ProxyTree allRows;
    /**
     * Full grid, indexed [column][row] against the roots of allColumns and allRows; setValueAt
     * fills its null slots and moves keep it aligned with allColumns and allRows.
     */
    private CellValue[][] allCells;
    /**
     * Visible column tree, rebuilt by rebuildVisible on each filter; getColumnCount,
     * getColumnEntry and the move methods work on this one.
     */
    private ProxyTree columns;
    private ProxyTree rows;
    /**
     * Visible grid, indexed [visible column][visible row]; may share CellValue objects with
     * allCells, since both are filled by copying references.
     */
    private CellValue[][] cells;
    /**
     * Header height in pixels computed in initialize, at least 18.
     */
    protected int rowHeight;

    // misc
    private ChartRelationshipSet diagram;
    /**
     * Parent used for error dialogs and whose TableColumn identifiers replaceElement rewrites.
     */
    private JTable table;
    /**
     * True only while setValueAt runs, reset in its finally block so a failed edit still clears
     * it.
     */
    private boolean editing = false;
    /**
     * Receives the visible row roots after each filter, reset or axis swap; must be set before
     * initialize or applyFilter runs.
     */
    private AxisListener selectionListener;

    public RelationshipMatrixModel()
    {
    }

    public void setSelectionListener(AxisListener selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    /**
     * Builds the full trees from the given proxy arrays, subsets the passed grid against them,
     * measures header height and then applies the filter. allCells must be indexed [column][row]
     * with the same lengths as allColumns and allRows.
     */
    public void initialize(boolean cascade,
            MetaModelProxy[] allColumns, MetaModelProxy[] allRows, CellValue[][] allCells,
            JTable table, HeaderRenderer renderer,
            ViewFilter filter, Collection<String> showColumns, Collection<String> showRows)
            {
        this.cascade = cascade;

        // create trees
        this.allColumns = ProxyTree.create(this.cascade, allColumns, showColumns, null, false);
        // The tree factory is given the incoming show collections, no extra id set and false,
        // unlike rebuildVisible, which passes collected ids and true.
        this.allRows = ProxyTree.create(this.cascade, allRows, showRows, null, false);

        // subset matrix
        Collection<Integer> columnSubset = new ArrayList<Integer>();
        // Start with every index of the incoming arrays so subsetMatrix only reorders or drops
        // them to match the tree roots.
        Collection<Integer> rowSubset = new ArrayList<Integer>();
        for (int i = 0; i < allColumns.length; i++)
            columnSubset.add(i);
        for (int i = 0; i < allRows.length; i++)
            rowSubset.add(i);
        // The parameters named allColumns and allRows here are the raw proxy arrays, while
        // this.allColumns and this.allRows are the trees just built from them.
        this.allCells = subsetMatrix(this.allColumns, this.allRows,
        		columnSubset, rowSubset, allColumns, allRows, allCells);

        // initialize fields
        this.columns = this.allColumns;
        this.rows = this.allRows;
        // Temporary: the visible grid is the unfiltered input until applyFilter below replaces it
        // with its own subset.
        this.cells = allCells;

        // record table
        this.table = table;

        // compute rowheight
        int rowHeightLocal = 18;
        // Renders each column root as a header with row -1 and grows the height to the tallest
        // HeaderRenderer content; components of other types leave it unchanged. For example,
        // content heights 12, 40 and 25 give 40, and all below 18 give 18.
        int columnIndex = -1;
        for (ProxyNode entry : this.allColumns.getRoots()) {
            columnIndex++;
            Component comp = renderer.getTableCellRendererComponent(
                table, entry, false, false, -1, columnIndex);
            if (comp instanceof HeaderRenderer) {
                HeaderRenderer arr = (HeaderRenderer) comp;
                rowHeightLocal = Math.max(rowHeightLocal, arr.getContentSize().height);
            }
        }
        rowHeight = rowHeightLocal;

        // apply filter?
        applyFilter(filter);
    }

    /**
     * Recomputes the visible trees and grid from the full ones: keeps columns and rows whose name
     * matches the filter regex, then narrows both to those linked by the selected attributes. Ids
     * of currently hidden roots are collected before rebuilding so they carry into the new trees.
     * viewFilter must not be null.
     */
    public void applyFilter(ViewFilter viewFilter)
    {
    	// initialize local vars
        String columnFilter = viewFilter.columnFilter;
        String rowFilter = viewFilter.rowFilter;
        MetaModelAttribute[] selectedAttributes = viewFilter.attributes;
        Collection<Integer> columnSubset = new ArrayList<Integer>();
        Collection<Integer> rowSubset = new ArrayList<Integer>();
        // A missing tree is treated as an empty array, so the loops below add nothing and every
        // later stage works on empty subsets.
        MetaModelProxy[] allColumns = (this.allColumns == null) ? 
        		new MetaModelProxy[0] : this.allColumns.getProxies();
        MetaModelProxy[] allRows = (this.allRows == null) ? 
        		new MetaModelProxy[0] : this.allRows.getProxies();
        CellValue[][] cells = this.allCells;
        // Read from the visible trees before they are replaced, so the hidden flags of the
        // previous filter are kept.
        Collection<String> hiddenColumns = getRelatedColumnIds();
        Collection<String> hiddenRows = getRelatedRowIds();
        int colIndex;
        int rowIndex;
        Pattern regex;

        // filter columns
        regex = (columnFilter == null || columnFilter.length() <= 0) ? 
        		null : PatternCompiler.getInstance().compile(columnFilter);
        // An empty or null filter string leaves regex null, which accepts every element; find()
        // matches anywhere in the name, so "ab" keeps "tab" and "abc".
        colIndex = -1;
        for (MetaModelProxy column : allColumns) {
            colIndex++;
            if (regex == null || regex.matcher(ElementNames.getName(column)).find())
                columnSubset.add(colIndex);
        }
        // filter rows
        regex = (rowFilter == null || rowFilter.length() <= 0) ? null :
            PatternCompiler.getInstance().compile(rowFilter);
        rowIndex = -1;
        for (MetaModelProxy row : allRows) {
            rowIndex++;
            if (regex == null || regex.matcher(ElementNames.getName(row)).find())
                rowSubset.add(rowIndex);
        }
        // Runs before rebuildVisible, so attribute filtering sees only name-matched indexes;
        // subsetMatrix inside rebuildVisible then clears and refills both subset collections in
        // tree order.
        retainRelated(selectedAttributes, columnSubset, rowSubset, cells);
        // filter columns and rows
        rebuildVisible(columnSubset, rowSubset, allColumns, allRows,
        	hiddenColumns, hiddenRows, cells);

        // repeat if column changes made rows change as well
        if (this.cascade && selectedAttributes != null
                && selectedAttributes.length > 0) {
            // With cascade on, rebuilding the trees can reorder or drop entries, so the attribute
            // check is run again on the refilled subsets and the trees are rebuilt only if a size
            // changed.
            int tempColumnCount;
            int tempRowCount;
            // store previous sizes
            tempColumnCount = columnSubset.size();
            // Sizes before the second pass; an unchanged count on both axes means the visible
            // trees already match.
            tempRowCount = rowSubset.size();
            // retain only related columns and rows
            retainRelated(selectedAttributes, columnSubset, rowSubset, cells);
            // check if column change made rows change as well
            if (tempColumnCount != columnSubset.size()
                || tempRowCount != rowSubset.size()) {
                // filter columns and rows
                rebuildVisible(columnSubset, rowSubset, allColumns, allRows,
                    hiddenColumns, hiddenRows, cells);
            }
        }
        // update selection listener
        this.selectionListener.nodesChanged(this.rows.getRoots());
        // signal view
        fireTableStructureChanged();
        // Structure change is fired first so the JTable rebuilds its columns before it rereads
        // cell data.
        fireTableDataChanged();
    }

    /**
     * Removes from the subsets every column with no cell carrying a selected attribute id, and
     * every row not related to any kept column. Matching is by attribute id, not identity, so
     * distinct attribute objects with the same id count as equal. Does nothing when no attributes
     * are selected.
     */
    private void retainRelated(MetaModelAttribute[] selectedAttributes,
        Collection<Integer> columnSubset, Collection<Integer> rowSubset,
        CellValue[][] cells)
    {
        if (selectedAttributes != null && selectedAttributes.length > 0) {

            // local stuff
            Collection<String> selectedAttrIds = new HashSet<String>();
            for (MetaModelAttribute attr : selectedAttributes)
                selectedAttrIds.add(attr.getId());
            // Counts and arrays are snapshots taken before removal, so the removal loops below can
            // modify the collections while iterating the copies.
            int columnCount = columnSubset.size();
            int rowCount = rowSubset.size();

            // store columns and rows in array for manipulation
            int[] columns = ArrayUtil.toIntArray(columnSubset);
            int[] rows = ArrayUtil.toIntArray(rowSubset);

            // collect related columns and rows
            Collection<Integer> relatedColumns = new HashSet<Integer>();
            Collection<Integer> relatedRows = new HashSet<Integer>();
            // For each column, a cell holding any selected id marks that column related, and marks
            // each such row related as well.
            for (int i = 0; i < columnCount; i++) {
                int column = columns[i];
                // check all rows and store related rows for this column
                boolean relatedColumn = false;
                for (int j = 0; j < rowCount; j++) {
                    int row = rows[j];
                    // Once the column is known related, rows already marked need no further check;
                    // unmarked rows are still scanned so they can be marked.
                    if (relatedColumn && relatedRows.contains(row))
                        continue;
                    // Null cells have no relationship and are skipped.
                    CellValue cell = cells[column][row];
                    if (cell != null) {
                        // check cell for related attribute
                        MetaModelAttribute cellAttrs[] = cell.getCodes();
                        if (cellAttrs != null && cellAttrs.length > 0)
                            for (MetaModelAttribute cellAttr : cellAttrs)
                                if (selectedAttrIds.contains(cellAttr.getId())) {
                                    // store column
                                    if (!relatedColumn) {
                                        relatedColumns.add(column);
                                        relatedColumn = true;
                                    }
                                    // store row
                                    if (!relatedRows.contains(row))
                                        relatedRows.add(row);
                                }
                    }
                }
            }

            // remove unrelated columns
            for (int i = 0; i < columnCount; i++) {
                // Boxing to Integer makes remove(Object) drop the value, not the element at that
                // position; with [4, 7] removing 7 leaves [4].
                Integer column = columns[i];
                if (!relatedColumns.contains(column))
                    columnSubset.remove(column);
            }
            // remove unrelated rows
            for (int i = 0; i < rowCount; i++) {
                Integer row = rows[i];
                if (!relatedRows.contains(row))
                    rowSubset.remove(row);
            }
        }
    }

    /**
     * Builds the visible column and row trees from the subset indexes, then subsets the grid to
     * match them. For each axis it records the ids of entries skipped between consecutive kept
     * indexes and hands them to the tree factory with the hidden ids. Subsets must be ascending
     * for the skip ranges to work.
     */
    private void rebuildVisible(Collection<Integer> columnSubset, Collection<Integer> rowSubset,
        MetaModelProxy[] allColumns, MetaModelProxy[] allRows,
        Collection<String> hiddenColumns, Collection<String> hiddenRows,
        CellValue[][] cells)
    {
    	// local vars
        int previous;
        MetaModelProxy[] subColumns;
        MetaModelProxy[] subRows;
        Collection<String> foundVisible;

        // collect columns matching specified indexes
        previous = 0;
        // Ids of all entries that lie before a kept index and were not kept themselves.
        foundVisible = new HashSet<String>();
        subColumns = new MetaModelProxy[columnSubset.size()];
        int subIndex = -1;
        for (Integer subsetIndex : columnSubset) {
            subIndex++;
            // Example: kept indexes [1, 4] record ids of entries 0, 2 and 3; entries after the
            // last kept index are not recorded.
            subColumns[subIndex] = allColumns[subsetIndex];
            // store invisible proxies
            for (int i = previous; i < subsetIndex; i++)
                foundVisible.add(allColumns[i].getId());
            previous = subsetIndex + 1;
        }
        // Replaces the visible column tree; getColumnCount now reflects this tree, not the subset
        // size, since the tree can add or drop roots.
        this.columns = ProxyTree.create(this.cascade,
        	subColumns, hiddenColumns, foundVisible, true);

        // collect rows matching specified indexes
        previous = 0;
        foundVisible = new HashSet<String>();
        subRows = new MetaModelProxy[rowSubset.size()];
        subIndex = -1;
        for (Integer aRowSubset : rowSubset) {
            subIndex++;
            subRows[subIndex] = allRows[aRowSubset];
            // store invisible proxies
            for (int i = previous; i < aRowSubset; i++)
                foundVisible.add(allRows[i].getId());
            previous = aRowSubset + 1;
        }
        // Built the same way as the columns above, so both axes follow the same skip rule.
        this.rows = ProxyTree.create(this.cascade,
            subRows, hiddenRows, foundVisible, true);

        // subset cells according to columns and rows
        this.cells = subsetMatrix(this.columns, this.rows,
            columnSubset, rowSubset, allColumns, allRows, cells);
    }

    /**
     * Recomputes tree depths and rebuilds the visible grid from the full grid over all indexes,
     * keeping the current visible trees. The index ranges come from the root counts of the full
     * trees, which are assumed to match the lengths of their proxy arrays.
     */
    public void resetView()
    {
        // update depth of trees
        this.columns.computeDepths();
        this.rows.computeDepths();
        // local vars
        Collection<Integer> colSubset = new ArrayList<Integer>();
        // Fresh collections are needed because subsetMatrix clears and refills the ones it is
        // given.
        Collection<Integer> rowSubset = new ArrayList<Integer>();
        // add all columns
        for (int i = 0; i < this.allColumns.getRootCount(); i++)
        	colSubset.add(i);
        // add all rows
        for (int i = 0; i < this.allRows.getRootCount(); i++)
        	rowSubset.add(i);
        // subset cells according to columns and rows
        this.cells = subsetMatrix(this.columns, this.rows,
        	colSubset, rowSubset,
            this.allColumns.getProxies(), this.allRows.getProxies(),
        	this.allCells);
        // update selection listener
        this.selectionListener.nodesChanged(this.rows.getRoots());
        // signal view
        fireTableStructureChanged();
        fireTableDataChanged();
    }

  /**
   * Copies the cells selected by column and row indexes into a new grid. When either tree has
   * depth and both have roots, the subsets are first remapped so slot k of the result holds the
   * source index whose element sits at root k of the tree; both subset collections are overwritten
   * with the remapped indexes. Otherwise the subsets are used as given.
   */
  private static CellValue[][] subsetMatrix(ProxyTree allColumns,
			ProxyTree allRows, Collection<Integer> columnSubset,
			Collection<Integer> rowSubset, MetaModelProxy[] allColumnElements,
			MetaModelProxy[] allRowElements, CellValue[][] allCells)
	{
        // checks
        if ((allColumns.getDepth() > 0 || allRows.getDepth() > 0)
                && allColumns.getRootCount() > 0 && allRows.getRootCount() > 0) {
            // create column hashmap
            Map<MetaModelProxy, ArrayList<Integer>> columnLookup = new HashMap<MetaModelProxy, ArrayList<Integer>>();
            // Maps each root proxy to its root positions in order; a proxy repeated in the tree,
            // as cascade can cause, gets several positions, e.g. roots [A, B, A] give A to [0, 2]
            // and B to [1].
            int index = 0;
            for (ProxyNode entry : allColumns.getRoots()) {
                ArrayList<Integer> result = columnLookup.get(entry.getProxy());
                if (result == null) {
                    result = new ArrayList<Integer>();
                    columnLookup.put(entry.getProxy(), result);
                }
                result.add(index);
                index++;
            }
            // create row hashmap
            Map<MetaModelProxy, ArrayList<Integer>> rowLookup = new HashMap<MetaModelProxy, ArrayList<Integer>>();
            index = 0;
            for (ProxyNode entry : allRows.getRoots()) {
                ArrayList<Integer> result = rowLookup.get(entry.getProxy());
                if (result == null) {
                    result = new ArrayList<Integer>();
                    rowLookup.put(entry.getProxy(), result);
                }
                result.add(index);
                index++;
            }

            // create array for collected columns and rows because the subsets
            // can be affected depending on cascade etc
            int[] columnIndices = ArrayUtil.toIntArray(columnSubset);
            // The subsets are copied to arrays before being cleared, since they are refilled below
            // from the remapped slots.
            int[] rowIndices = ArrayUtil.toIntArray(rowSubset);
            columnSubset.clear();
            rowSubset.clear();
            // One slot per tree root; a slot stays null when no subset index supplies that root.
            Integer[] columnArray = new Integer[allColumns.getRootCount()];
            Integer[] rowArray = new Integer[allRows.getRootCount()];

            // collect columns
            for (int colIndex : columnIndices) {
                // try to collect column
                ArrayList<Integer> domainResult = columnLookup.get(allColumnElements[colIndex]);
                // Each matching source index takes the earliest unused root position of its
                // element, so with A at [0, 2] the first A index fills slot 0 and the second fills
                // slot 2; a third A is dropped.
                if (domainResult != null && domainResult.size() > 0) {
                    int columnIndex = domainResult.remove(0);
                    columnArray[columnIndex] = colIndex;
                }
            }
            // collect rows
            for (int rowIndex : rowIndices) {
                // try to collect row
                ArrayList<Integer> rangeResult = rowLookup.get(allRowElements[rowIndex]);
                // Same consumption rule as the columns: repeats of one row element fill that
                // element's root positions in order.
                if (rangeResult != null && rangeResult.size() > 0) {
                    int rowInex = rangeResult.remove(0);
                    rowArray[rowInex] = rowIndex;
                }
            }
            // update subsets
            for (Integer column : columnArray)
                if (column != null)
                    columnSubset.add(column);
            // Nulls are skipped so the subsets hold only filled slots, in tree root order.
            for (Integer row : rowArray)
                if (row != null)
                    rowSubset.add(row);
        }

        // store columns and rows in array for manipulation
        int[] columns = ArrayUtil.toIntArray(columnSubset);
        int[] rows = ArrayUtil.toIntArray(rowSubset);

        // create subset
        int columnLength = columns.length;
        int rowLength = rows.length;
        // Grid sized by the final subsets, so an empty subset gives zero columns or rows.
        CellValue[][] subset = new CellValue[columnLength][rowLength];
        for (int i = 0; i < columnLength; i++) {
            int column = columns[i];
            for (int j = 0; j < rowLength; j++) {
                int row = rows[j];
                // References are copied, not cloned, so the returned grid shares CellValue objects
                // with allCells.
                subset[i][j] = allCells[column][row];
            }
        }
        return subset;
	}

    public boolean isCascade()
    {
        return cascade;
    }

    /**
     * Returns null before initialize, unlike getColumnCount, which returns 0 then.
     */
    public MetaModelProxy[] getColumnElements()
    {
        return (this.columns == null) ? null : this.columns.getProxies();
    }

    public MetaModelProxy getColumnElement(int index)
    {
        return getColumnEntry(index).getProxy();
    }

    public ProxyNode getColumnEntry(int index)
    {
        return this.columns.getNode(index);
    }

    public ProxyNode[] getColumnEntries()
    {
        return this.columns.getRoots();
    }

    public MetaModelProxy[] getRowElements()
    {
        return (this.rows == null) ? null : this.rows.getProxies();
    }

    public MetaModelProxy getRowElement(int index)
    {
        return getRowEntry(index).getProxy();
    }

    public ProxyNode getRowEntry(int index)
    {
        return this.rows.getNode(index);
    }

    public ProxyNode[] getRowEntries()
    {
        return this.rows.getRoots();
    }

    /**
     * Collects ids of visible column roots whose node is flagged hidden; applyFilter reads this
     * before rebuilding so those flags survive a refilter.
     */
    public Collection<String> getRelatedColumnIds()
    {
        Collection<String> relatedColumnIds = new HashSet<String>();
        if (this.columns != null) {
            ProxyNode[] columns = this.columns.getRoots();
            if (columns != null)
                for (ProxyNode column : columns)
                    if (column.isHidden())
                        relatedColumnIds.add(column.getProxy().getId());
        }
        return relatedColumnIds;
    }

    /**
     * Row counterpart of getRelatedColumnIds, reading the isHidden flag of each visible row root.
     */
    public Collection<String> getRelatedRowIds()
    {
        Collection<String> relatedRowIds = new HashSet<String>();
        if (this.rows != null) {
            ProxyNode[] rows = this.rows.getRoots();
            if (rows != null)
                for (ProxyNode row : rows)
                    if (row.isHidden())
                        relatedRowIds.add(row.getProxy().getId());
        }
        return relatedRowIds;
    }

    public MetaModelProxy[] getAllColumnElements()
    {
        return (this.allColumns == null) ? null : this.allColumns.getProxies();
    }

    public MetaModelProxy[] getAllRowElements()
    {
        return (this.allRows == null) ? null : this.allRows.getProxies();
    }

    /**
     * Searches the full column roots, not only visible ones, and returns the first root with that
     * id or null; proxyId must not be null.
     */
    public ProxyNode findColumnEntry(String proxyId)
    {
        // loop columns to find requested id
        for (ProxyNode entry : this.allColumns.getRoots())
            if (proxyId.equals(entry.getProxy().getId()))
                return entry;
        return null;
    }

    /**
     * Same search over the full row roots; the first root with a matching id wins.
     */
    public ProxyNode findRowEntry(String proxyId)
    {
        // loop rows to find requested id
        for (ProxyNode entry : this.allRows.getRoots())
            if (proxyId.equals(entry.getProxy().getId()))
                return entry;
        return null;
    }

    /**
     * Moves a visible row by offset positions; a zero offset or a destination outside the visible
     * roots does nothing. Example: srcIndex 3 with offset -1 moves to 2, while srcIndex 0 with
     * offset -1 is ignored.
     */
    public synchronized void moveRow(int srcIndex, int offset)
    {
        int destIndex = srcIndex + offset;
        if (offset < 0) {
            if (destIndex >= 0)
                shiftRow(srcIndex, destIndex);
        } else if (offset > 0) {
            if (destIndex < this.rows.getRoots().length)
                shiftRow(srcIndex, destIndex);
        }
    }

    /**
     * Column counterpart of moveRow; the table argument is passed through to shiftColumn, which
     * does not read it.
     */
    public synchronized void moveColumn(int srcIndex, int offset, JTable table)
    {
        int destIndex = srcIndex + offset;
        if (offset < 0) {
            if (destIndex >= 0) {
                shiftColumn(srcIndex, destIndex, table);
            }
        } else if (offset > 0) {
            if (destIndex < this.columns.getRoots().length) {
                shiftColumn(srcIndex, destIndex, table);
            }
        }
    }

    /**
     * Moves one row entry in the visible tree and grid, then repeats the move in the full tree and
     * grid. The first pass returns how many same-element entries it passed, which the second pass
     * uses to pick the matching occurrence.
     */
    private void shiftRow(int firstRowIndex, int secondRowIndex)
    {
        // Named reverse, but true means moving toward a higher index, which makes the shift scan
        // forward from index 0.
        boolean reverse = firstRowIndex < secondRowIndex;
        ProxyNode rowEntry = getRowEntry(firstRowIndex);
        MetaModelProxy rowProxy = rowEntry.getProxy();
        MetaModelProxy replacedRowProxy = getRowEntry(secondRowIndex).getProxy();
        // Index 0 of each array holds the visible data and index 1 the full data, and the loop
        // uses that order so the counts from the visible pass drive the full pass.
        ProxyTree[] proxyTrees = { this.rows, this.allRows };
        ProxyTree[] columnProxyTrees = { this.columns, this.allColumns };
        CellValue[][][] cellsArray = { this.cells, this.allCells };
        MoveCounts counts = null;
        // Rows are the second grid index, so each pass moves one cell per column using the column
        // root count of the matching tree.
        for (int i = 0; i < 2; i++)
            counts = shiftEntriesAndCells(reverse, i == 1, true,
                rowProxy, replacedRowProxy,
                proxyTrees[i].getRoots(), cellsArray[i], columnProxyTrees[i].getRootCount(),
                firstRowIndex, secondRowIndex, counts);
        fireTableDataChanged();
    }

    /**
     * Moves one column entry in the visible and full copies; since columns are the first grid
     * index, whole column arrays move instead of single cells.
     */
    private void shiftColumn(int firstColumnIndex, int secondColumnIndex,
        JTable table)
    {
        boolean reverse = firstColumnIndex < secondColumnIndex;
        ProxyNode columnEntry = getColumnEntry(firstColumnIndex);
        MetaModelProxy columnProxy = columnEntry.getProxy();
        MetaModelProxy replacedColumnProxy = getColumnEntry(secondColumnIndex).getProxy();
        ProxyTree[] proxyTrees = { this.columns, this.allColumns };
        CellValue[][][] cellsArray = { this.cells, this.allCells };
        MoveCounts counts = null;
        // Visible pass first, then full pass guided by its returned counts, as in shiftRow.
        for (int i = 0; i < 2; i++) {
            counts = shiftEntries(reverse, i == 1, true,
                columnProxy, replacedColumnProxy,
                proxyTrees[i].getRoots(), cellsArray[i],
                firstColumnIndex, secondColumnIndex, counts);
        }
        // Structure change is fired because the JTable column layout depends on column order.
        fireTableStructureChanged();
        fireTableDataChanged();
    }

    /**
     * Moves one row entry and its cells to just past the replaced entry, sliding the entries
     * between back by one. With all false the shifted and replaced entries are found by index;
     * with all true they are found as the counts.first-th and counts.second-th occurrence of their
     * element. Returns how many same-element entries were passed before each was found.
     */
    private MoveCounts shiftEntriesAndCells(boolean reverse, boolean all, boolean cascadeShift,
        MetaModelProxy shiftedEntryProxy, MetaModelProxy replacedEntryProxy,
        ProxyNode[] tree, CellValue[][] cells, int subRootDepth,
        int firstEntryIndex, int secondEntryIndex, MoveCounts counts)
    {
        // Starting one step outside the array makes the first increment land on index 0 when
        // scanning forward, or on the last index when scanning backward.
        int tempIndex = (reverse) ? -1 : tree.length;
        int increment = (reverse) ? 1 : -1;
        int firstCount = 0;
        int secondCount = 0;
        ProxyNode firstEntry = null;
        CellValue[] firstCol = null;
        // Example: roots [A, B, C, D] moving 0 to 2 scans forward, saves A, copies B to 0 and C to
        // 1, stops at C and writes A at 2, giving [B, C, A, D].
        for (int i = 0; i < tree.length; i++) {
            tempIndex += increment;
            ProxyNode currentEntry = tree[tempIndex];
            MetaModelProxy currentProxy = currentEntry.getProxy();
            if (firstCol == null) {
                boolean shiftedFound = false;
                // comparison
                if (ProxyUtils.sameElement(currentProxy, shiftedEntryProxy)) {
                    // On the visible pass only the entry at firstEntryIndex counts, and earlier
                    // same-element entries are tallied in firstCount for the full pass.
                    if (!all) {
                        if (tempIndex == firstEntryIndex)
                            shiftedFound = true;
                        else
                            firstCount++;
                    } else {
                        // On the full pass, counts must hold the visible pass result, or this
                        // dereference fails.
                        if (firstCount == counts.first)
                            shiftedFound = true;
                        else
                            firstCount++;
                    }
                }
                // action
                if (shiftedFound) {
                    // With cascade on and a forward move, the descendants of the found node are
                    // moved first and secondEntryIndex drops by their number, since each one moved
                    // lands ahead of the target.
                    firstEntry = tree[tempIndex];
                    // perform cascade shift
                    if (cascadeShift && this.cascade && reverse)
                        secondEntryIndex -= cascadeShift(reverse, all, replacedEntryProxy,
                            tree, cells, subRootDepth,
                            firstEntry, firstEntryIndex, secondEntryIndex, counts);
                    // store representative column
                    firstCol = new CellValue[subRootDepth];
                    for (int j = 0; j < subRootDepth; j++)
                        firstCol[j] = cells[j][tempIndex];
                }
            } else {
                // shift columns back one step
                tree[tempIndex - increment] = tree[tempIndex];
                // Each step copies the current slot one step back toward the vacated one, in both
                // tree and grid.
                for (int j = 0; j < subRootDepth; j++)
                    cells[j][tempIndex - increment] = cells[j][tempIndex];
                // try search if replaced entry is found to store the 
            	// original shifted node behind it
                boolean replacedFound = false;
                // comparison
                if (ProxyUtils.sameElement(currentProxy, replacedEntryProxy)) {
                    // The replaced entry is matched by index on the visible pass and by occurrence
                    // count on the full pass, like the shifted entry.
                    if (!all) {
                        if (tempIndex == secondEntryIndex)
                            replacedFound = true;
                        else
                            secondCount++;
                    } else {
                        if (secondCount == counts.second)
                            replacedFound = true;
                        else
                            secondCount++;
                    }
                }
                // action
                if (replacedFound)
                    break;
            }
        }
        // restore original shifted array behind replaced array
        if (firstCol != null) {
            // tempIndex is where the scan stopped; if the replaced entry was never matched, this
            // is the last slot scanned.
            tree[tempIndex] = firstEntry;
            for (int i = 0; i < subRootDepth; i++)
                cells[i][tempIndex] = firstCol[i];
        }
        // reastore cascading stuff
        if (cascadeShift && this.cascade) {
            // For a backward move the descendants are moved after the node, starting one past the
            // target index so they follow it.
            if (!reverse) {
                secondEntryIndex++;
                cascadeShift(reverse, all, replacedEntryProxy, tree, cells,
                    subRootDepth, firstEntry, firstEntryIndex, secondEntryIndex,
                    counts);
            }
        }
        // Counts passed back to shiftRow for use in the full pass.
        return new MoveCounts(firstCount, secondCount);
    }

    /**
     * Same algorithm as shiftEntriesAndCells, but the moved slot is an index into the grid's first
     * dimension, so a whole column array is saved and slid at once instead of one cell per column.
     */
    private MoveCounts shiftEntries(boolean reverse, boolean all, boolean cascadeShift,
        MetaModelProxy shiftedEntryProxy, MetaModelProxy replacedEntryProxy,
        ProxyNode[] tree, CellValue[][] cells,
        int firstEntryIndex, int secondEntryIndex,
        MoveCounts counts)
    {
        int tempIndex = (reverse) ? -1 : tree.length;
        int increment = (reverse) ? 1 : -1;
        int firstCount = 0;
        int secondCount = 0;
        ProxyNode firstEntry = null;
        CellValue[] firstCol = null;
        for (int i = 0; i < tree.length; i++) {
            tempIndex += increment;
            ProxyNode currentEntry = tree[tempIndex];
            MetaModelProxy currentProxy = currentEntry.getProxy();
            if (firstCol == null) {
                boolean shiftedFound = false;
                // comparison
                if (ProxyUtils.sameElement(currentProxy, shiftedEntryProxy)) {
                    if (!all) {
                        if (tempIndex == firstEntryIndex)
                            shiftedFound = true;
                        else
                            firstCount++;
                    } else {
                        if (firstCount == counts.first)
                            shiftedFound = true;
                        else
                            firstCount++;
                    }
                }
                // action
                if (shiftedFound) {
                    // Cascade descendants are moved before the column array is saved, which can
                    // change what sits at tempIndex; the saved node, not the slot, is written back
                    // later.
                    firstEntry = tree[tempIndex];
                    // perform cascade shift
                    if (cascadeShift && this.cascade && reverse)
                        secondEntryIndex -= cascadeShiftCells(reverse, all, replacedEntryProxy,
                            tree, cells, firstEntry, firstEntryIndex, secondEntryIndex, counts);
                    // store representative column
                    firstCol = cells[tempIndex];
                }
            } else {
                // shift columns back one step
                tree[tempIndex - increment] = tree[tempIndex];
                // Moves the reference to the column array; no cells are copied.
                cells[tempIndex - increment] = cells[tempIndex];
                // try search if replaced entry is found to store the 
            	// original shifted node behind it
                boolean replacedFound = false;
                // comparison
                if (ProxyUtils.sameElement(currentProxy, replacedEntryProxy)) {
                    if (!all) {
                        if (tempIndex == secondEntryIndex)
                            replacedFound = true;
                        else
                            secondCount++;
                    } else {
                        if (secondCount == counts.second)
                            replacedFound = true;
                        else
                            secondCount++;
                    }
                }
                // action
                if (replacedFound)
                    break;
            }
        }
        // restore original shifted array behind replaced array
        if (firstCol != null) {
            tree[tempIndex] = firstEntry;
            // The saved column array goes back in together with its entry, so tree and grid stay
            // aligned.
            cells[tempIndex] = firstCol;
        }
        // reastore cascading stuff
        if (cascadeShift && this.cascade) {
            if (!reverse) {
                secondEntryIndex++;
                cascadeShiftCells(reverse, all, replacedEntryProxy, tree, cells,
                    firstEntry, firstEntryIndex, secondEntryIndex, counts);
            }
        }
        // Counts returned to shiftColumn for the full pass.
        return new MoveCounts(firstCount, secondCount);
    }

    /**
     * Moves each descendant of the node passed as replacedEntry so it sits next to the target
     * given as shiftedEntryProxy, and returns how many descendants were moved, or 0 if there are
     * none. The full pass uses all descendants and the visible pass only the visible ones.
     */
    private int cascadeShift(boolean reverse, boolean all, MetaModelProxy shiftedEntryProxy,
        ProxyNode[] tree, CellValue[][] cells, int subRootDepth, 
        ProxyNode replacedEntry, int firstEntryIndex, int secondEntryIndex, 
        MoveCounts counts)
    {
        if (replacedEntry.hasChildren()) {
            ProxyNode[] subEntries = (all) ? replacedEntry.getDescendants() : 
            	replacedEntry.getVisibleDescendants();
            if (reverse) {
                // Forward moves handle descendants from last to first, and each lowers
                // secondEntryIndex by one because every move shifts the target one slot back.
                for (int i = subEntries.length - 1; i >= 0; i--) {
                    ProxyNode subEntry = subEntries[i];
                    MoveCounts countEntry = null;
                    if (counts != null) {
                        int count = 0;
                        // Counts how many earlier descendants share this element, so the full pass
                        // can pick the right occurrence; e.g. descendants [X, Y, X] give 1 for the
                        // second X.
                        for (ProxyNode subEntry2 : subEntries) {
                            if (subEntry == subEntry2)
                                break;
                            if (ProxyUtils.sameElement(subEntry2.getProxy(), subEntry.getProxy()))
                                count++;
                        }
                        // The target keeps the occurrence count of the outer move.
                        countEntry = new MoveCounts(count, counts.second);
                    }
                    // cascadeShift false stops the recursion at one level; a descendant starts at
                    // firstEntryIndex + i + 1, right after the node in the tree.
                    shiftEntriesAndCells(
                    	reverse, all, false, subEntry.getProxy(), shiftedEntryProxy, tree,
                    	cells, subRootDepth,
                    	firstEntryIndex + i + 1, secondEntryIndex, countEntry);
                    secondEntryIndex--;
                }
            } else {
                for (int i = 0; i < subEntries.length; i++) {
                    ProxyNode subEntry = subEntries[i];
                    MoveCounts countEntry = null;
                    if (counts != null) {
                        int count = 0;
                        for (ProxyNode subEntry2 : subEntries) {
                            if (subEntry == subEntry2)
                                break;
                            if (ProxyUtils.sameElement(subEntry2.getProxy(), subEntry.getProxy()))
                                count++;
                        }
                        countEntry = new MoveCounts(count, counts.second);
                    }
                    shiftEntriesAndCells(
                        reverse, all, false, subEntry.getProxy(), shiftedEntryProxy, tree,
                        cells, subRootDepth,
                        firstEntryIndex + i + 1, secondEntryIndex, countEntry);
                    // Backward moves handle descendants in order, each one landing one slot
                    // further past the target.
                    secondEntryIndex++;
                }
            }
            // Callers subtract this count from the target index on forward moves.
            return subEntries.length;
        }
        return 0;
    }

    /**
     * Column version of cascadeShift, delegating to shiftEntries so whole column arrays move with
     * their descendants; returns the number of descendants moved.
     */
    private int cascadeShiftCells(boolean reverse, boolean all, MetaModelProxy shiftedEntryProxy,
        ProxyNode[] tree, CellValue[][] cells, ProxyNode replacedEntry,
        int firstEntryIndex, int secondEntryIndex, MoveCounts counts)
    {
        if (replacedEntry.hasChildren()) {
            ProxyNode[] subEntries = (all) ? replacedEntry.getDescendants() : 
            	replacedEntry.getVisibleDescendants();
            if (reverse) {
                for (int i = subEntries.length - 1; i >= 0; i--) {
                    ProxyNode subEntry = subEntries[i];
                    MoveCounts countEntry = null;
                    if (counts != null) {
                        int count = 0;
                        for (ProxyNode subEntry2 : subEntries) {
                            if (subEntry == subEntry2)
                                break;
                            if (ProxyUtils.sameElement(subEntry2.getProxy(), subEntry.getProxy()))
                                count++;
                        }
                        countEntry = new MoveCounts(count, counts.second);
                    }
                    shiftEntries(
                    	reverse, all, false, subEntry.getProxy(), shiftedEntryProxy, tree,
                    	cells,
                    	firstEntryIndex + i + 1, secondEntryIndex, countEntry);
                    secondEntryIndex--;
                }
            } else {
                for (int i = 0; i < subEntries.length; i++) {
                    ProxyNode subEntry = subEntries[i];
                    MoveCounts countEntry = null;
                    if (counts != null) {
                        int count = 0;
                        for (ProxyNode subEntry2 : subEntries) {
                            if (subEntry == subEntry2)
                                break;
                            if (ProxyUtils.sameElement(subEntry2.getProxy(), subEntry.getProxy()))
                                count++;
                        }
                        countEntry = new MoveCounts(count, counts.second);
                    }
                    shiftEntries(
                        reverse, all, false, subEntry.getProxy(), shiftedEntryProxy, tree, 
                        cells,
                        firstEntryIndex + i + 1, secondEntryIndex, countEntry);
                    secondEntryIndex++;
                }
            }
            return subEntries.length;
        }
        return 0;
    }

    /**
     * Header height set in initialize; 0 before initialize runs.
     */
    public int getRowHeight()
    {
        return this.rowHeight;
    }

    /**
     * Every column holds CellValue objects, so one renderer and editor serve the whole grid.
     */
    @Override
    public Class getColumnClass(int columnIndex)
    {
        return CellValue.class;
    }

    public int getColumnCount()
    {
        // Both counts read the visible tree roots and are 0 before initialize.
        return (this.columns == null) ? 0 : this.columns.getRootCount();
    }

    public int getRowCount()
    {
        return (this.rows == null) ? 0 : this.rows.getRootCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Arguments are swapped into the grid's [column][row] order; an empty slot returns null.
        return this.cells[columnIndex][rowIndex];
    }

    /**
     * Every cell is editable; deleted elements are caught in setValueAt instead.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return true;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        // Marks the edit in progress so isEditing can report it; cleared in finally even when an
        // early return or exception occurs.
        this.editing = true;
        try {
            // local vars
            MetaModelProxy rowProxy = getRowElement(rowIndex);
            MetaModelProxy columnProxy = getColumnElement(columnIndex);
            ModelElement2 columnMetaElement = columnProxy.getMetaModelElement();
            ModelElement2 rowMetaElement = rowProxy.getMetaModelElement();

            // check of either the row/column model has been deleted
            if (columnMetaElement == null || columnMetaElement.isDeleted()) {
                // A null or deleted element on either axis aborts the edit with a translated
                // message before any cell or relationship changes.
                Dialogs.showError(this.table, 
                	Translator.getInstance().translate("Column model was deleted"));
                return;
            } else if (rowMetaElement == null || rowMetaElement.isDeleted()) {
                Dialogs.showError(this.table,
                	Translator.getInstance().translate("Row model was deleted"));
                return;
            }

            // arrays for synchronizing cell and relationship change
            Queue<CellValue> changedQueue = new LinkedList<CellValue>();
            // Cells created in the visible grid are queued so the same objects can fill matching
            // empty slots of the full grid; inverseChangedQueue holds mirror cells where the
            // column and row elements are swapped.
            Queue<CellValue> inverseChangedQueue = new LinkedList<CellValue>();

            // update edited(selected) cell
            CellValue selectedCell = this.cells[columnIndex][rowIndex];
            // An empty slot gets a new CellValue for this pair, queued for reuse in the full grid.
            if (selectedCell == null) {
                selectedCell = new CellValue(columnProxy, rowProxy);
                this.cells[columnIndex][rowIndex] = selectedCell;
                changedQueue.add(selectedCell);
            }
            // Points the cell at the underlying model elements rather than the proxies.
            selectedCell.setColumnProxy(columnMetaElement);
            selectedCell.setRowProxy(rowMetaElement);
            // store chart relationship attribute(s)
            MetaModelAttribute[] attributes = null;
            // A single attribute is wrapped in a one-element array; any other value leaves
            // attributes null and is still passed to setAttributes.
            if (aValue instanceof MetaModelAttribute)
                attributes = new MetaModelAttribute[] { (MetaModelAttribute) aValue };
            else if (aValue instanceof MetaModelAttribute[])
                attributes = (MetaModelAttribute[]) aValue;
            selectedCell.setAttributes(attributes, this.diagram);
            fireTableCellUpdated(rowIndex, columnIndex);

            // loop and update related cell(s) . the row and column indexes
            // returned below match rowProxies and columnProxies
            int columnDepth = this.columns.getRootCount();
            // Visits every visible cell whose column and row are the same elements as the edited
            // ones, which happens when an element appears more than once, plus every mirror cell,
            // and gives each the same attributes.
            int rowDepth = this.rows.getRootCount();
            for (int i = 0; i < columnDepth; i++) {
                ProxyNode columnEntry = this.columns.getNode(i);
                for (int j = 0; j < rowDepth; j++) {
                    ProxyNode rowEntry = this.rows.getNode(j);
                    // omit selected cell
                    if (i == columnIndex && j == rowIndex)
                        continue;
                    // check and prepare for cell value update
                    Queue<CellValue> queue = null;
                    // Same-pair matches take priority over mirror matches, so a self-related
                    // element whose column and row are equal always goes to changedQueue.
                    if (ProxyUtils.sameElement(columnEntry.getProxy(), columnProxy)
                            && ProxyUtils.sameElement(rowEntry.getProxy(), rowProxy))
                        queue = changedQueue;
                    else if (ProxyUtils.sameElement(columnEntry.getProxy(), rowProxy)
                            && ProxyUtils.sameElement(rowEntry.getProxy(), columnProxy))
                        queue = inverseChangedQueue;
                    // update cell value
                    if (queue != null) {
                        // Existing cells get the new attributes; empty slots get a new queued
                        // cell.
                        CellValue cellValue = this.cells[i][j];
                        if (cellValue == null) {
                            cellValue = new CellValue(columnEntry.getProxy(), rowEntry.getProxy());
                            this.cells[i][j] = cellValue;
                            queue.add(cellValue);
                        }
                        cellValue.setAttributes(attributes, this.diagram);
                        // Events take row then column, so the grid's i and j are swapped here.
                        fireTableCellUpdated(j, i);
                    }
                }
            }

            // reference same table?
            if (this.allCells != this.cells) {
            	// loop and update related cell(s) null cells in the allCells array
            	// the row and column indexes returned below match rowProxies and 
            	// columnProxies
            	columnDepth = this.allColumns.getRootCount();
            	// Fills empty slots of the full grid for the same pairs, skipped when both fields
            	// hold the same grid; existing full-grid cells are not changed here.
            	rowDepth = this.allRows.getRootCount();
            	for (int i = 0; i < columnDepth; i++)
            	{
            		ProxyNode columnEntry = this.allColumns.getNode(i);
            		for (int j = 0; j < rowDepth; j++)
            		{
            			ProxyNode rowEntry = this.allRows.getNode(j);
            			// check and prepare for cell value update
            			Queue<CellValue> queue = null;
            			if (ProxyUtils.sameElement(columnEntry.getProxy(), columnProxy)
            					&& ProxyUtils.sameElement(rowEntry.getProxy(), rowProxy))
            				queue = changedQueue;
            			else if (ProxyUtils.sameElement(columnEntry.getProxy(), rowProxy)
            					&& ProxyUtils.sameElement(rowEntry.getProxy(), columnProxy))
            				queue = inverseChangedQueue;
            			// update cell value
            			if (queue != null && this.allCells[i][j] == null) {
            				// Queued visible-grid cells are taken first, so both grids share the
            				// object; once the queue is empty a fresh cell is built and given the
            				// attributes.
            				CellValue cellValue; 
            				// The queue is drained in insertion order, so the first empty matching
            				// slot gets the edited cell if that cell was new.
            				if (queue.size() > 0)
            					cellValue = queue.remove();
            				else {
            					cellValue = new CellValue(
            							columnEntry.getProxy(), rowEntry.getProxy());
            					cellValue.setAttributes(attributes, this.diagram);
            				}
            				// Assigning only into null slots leaves cells already shared with the
            				// visible grid untouched.
            				this.allCells[i][j] = cellValue;
            			}
            		}
            	}
            }

            // replace proxy with meta model element
            if (!(columnProxy instanceof ModelElement2))
                replaceElement(columnProxy, columnMetaElement);
            // A proxy that is not yet a model element is swapped for its element in all trees and
            // table columns, so later edits see the real element.
            if (!(rowProxy instanceof ModelElement2))
                replaceElement(rowProxy, rowMetaElement);

            // find available chart relationships for column
            ArrayList<ChartRelationship> includedRelationships = new ArrayList<ChartRelationship>();
            // Gathers existing relationships from the row element to the column element whose
            // attribute is in the diagram's relationship list; add(0, ...) keeps them in reverse
            // order of discovery.
            ChartRelationship[] relationships = columnMetaElement.toToChartRelationshipArray();
            // Relationships without an attribute are never collected, so they are neither matched
            // nor deleted.
            for (int i = 0; i < relationships.length; i++) {
                ChartRelationship relationship = relationships[i];
                // check if relationship should be included
                if (relationship.getFromElement() == rowMetaElement
                        && relationship.getAttribute() != null
                        && this.diagram.getRelationshipList(true).containsMetaModelElement(relationship.getAttribute()))
                    // store included relationship
                    includedRelationships.add(0, relationship);
            }
            // also check the opposite direction unless the element relates to itself
            if (columnMetaElement != rowMetaElement) {
                // For a self-related element the outgoing list would repeat the incoming one, so
                // it is read only when the elements differ.
                relationships = columnMetaElement.toFromChartRelationshipArray();
                for (int i = 0; i < relationships.length; i++) {
                    ChartRelationship relationship = relationships[i];
                    // check if relationship should be included
                    if (relationship.getToElement() == rowMetaElement
                            && relationship.getAttribute() != null
                            && this.diagram.getRelationshipList(true).containsMetaModelElement(relationship.getAttribute()))
                        // store included relationship
                        includedRelationships.add(0, relationship);
                }
            }

            // local vars
            ChartRelationship relationship;

            // create undo transaction
            UndoTransaction undoTransaction = new UndoTransaction();
            // Groups the creations and deletions below into one undo step, committed after all
            // changes.
            undoTransaction.begin(0);

            // adjust relationship(s)
            boolean undoEventEnabled = false;
            // Events are fired only when undo is on and not replaying, so replaying does not
            // record itself again.
            ApplicationContext applicationContext = ApplicationContext.getInstance();
            if (applicationContext != null) {
                // A null application context leaves events disabled without failing the edit.
                if (applicationContext.isUndoEnabled() && !applicationContext.isUndoing())
                    undoEventEnabled = true;
            }

            // iterate selected attributes and check if they already have a relationship
            if (attributes != null)
                for (int j = 0; j < attributes.length; j++) {
                    // Matching uses attribute identity: an existing relationship whose attribute
                    // is this exact object is reused and removed from the list so it survives the
                    // delete pass.
                    relationship = null;
                    for (ChartRelationship includedRelationship : includedRelationships) {
                        if (includedRelationship.getAttribute() == attributes[j]) {
                            relationship = includedRelationship;
                            break;
                        }
                    }
                    // create relationship?
                    if (relationship == null) {
                        // create chart relationship
                        relationship = (ChartRelationship) columnMetaElement.getModelRepository()
                            .createElement("ChartRelationship");
                        // submit event to model listener(s)
                        if (undoEventEnabled)
                            applicationContext.fireEvent(new ElementAddedEvent(relationship, true));
                        // adjust model
                        relationship.setSource(columnMetaElement);
                        // New relationships always run from the column element to the row element,
                        // whatever the direction of the one they replace.
                        relationship.setTarget(rowMetaElement);
                        relationship.setAttribute(attributes[j]);
                    } else
                        // mark relationship as visited
                        includedRelationships.remove(relationship);
                }
            // delete relationship(s) not encountered
            for (ChartRelationship includedRelationship : includedRelationships) {
                // submit event to model listener(s)
                if (undoEventEnabled)
                    applicationContext.fireEvent(new ElementAddedEvent(includedRelationship, false));
                // delete relationship 
                includedRelationship.delete();
            }

            // commit undo transaction
            undoTransaction.commit();
       } finally {
            // Reset in finally so a failure in the relationship code cannot leave the model
            // flagged as editing.
            this.editing = false;
        }
    }

    public boolean isEditing()
    {
        return this.editing;
    }

    /**
     * Swaps the column and row trees in both copies and transposes both grids, so what was a
     * column becomes a row. Each grid is transposed after its trees are swapped, so transposeCells
     * sees the new axes.
     */
    public synchronized void swapAxes(JTable table)
    {
        // swap columns/row references
        ProxyTree tempColumns = this.allColumns;
        // Full trees are swapped before the full grid is transposed, so the new column tree
        // matches the new first dimension.
        this.allColumns = this.allRows;
        this.allRows = tempColumns;
        // transpose cells 
        this.allCells = transposeCells(this.allCells, this.allColumns, this.allRows);
        // swap columns/row references
        tempColumns = this.columns;
        this.columns = this.rows;
        this.rows = tempColumns;
        // transpose cells 
        this.cells = transposeCells(this.cells, this.columns, this.rows);
        // update selection listener
        this.selectionListener.nodesChanged(this.rows.getRoots());
        // signal view
        fireTableStructureChanged();
        // Structure change comes first since the column count usually changes.
        fireTableDataChanged();
    }

    /**
     * Returns a new grid where cell [i][j] is the old [j][i], and points each non-null cell at the
     * proxies of the new column root i and new row root j. Example: 3 columns by 2 rows becomes 2
     * by 3. A null grid gives an empty one.
     */
    private CellValue[][] transposeCells(CellValue[][] cells,
                                         ProxyTree columns, ProxyTree rows)
    {
        if (cells == null)
            return new CellValue[0][0];
        // column/row nodes of the transposed grid
        ProxyNode[] previousColumns = columns.getRoots();
        // These roots must already be the swapped ones, with as many roots as the transposed grid
        // has on each axis.
        ProxyNode[] previousRows = rows.getRoots();
        // create transposed grid
        int rowLength = cells.length;
        // An empty grid gives zero columns, so nothing is read from cells[0].
        int columnLength = (rowLength > 0) ? cells[0].length : 0;
        CellValue[][] transposedCells = new CellValue[columnLength][rowLength];
        // transpose grid and swap column/row proxies
        for (int i = 0; i < columnLength; i++) {
            transposedCells[i] = new CellValue[rowLength];
            for (int j = 0; j < rowLength; j++) {
                // transpose and fixup row/column proxies
                CellValue cellValue = cells[j][i];
                // Empty slots are copied as null and need no proxy fix-up.
                if (cellValue != null) {
                    cellValue.setColumnProxy(previousColumns[i].getProxy());
                    cellValue.setRowProxy(previousRows[j].getProxy());
                }
                transposedCells[i][j] = cellValue;
            }
        }
        return transposedCells;
    }

    /**
     * Used by setValueAt to store attributes and to test which relationship attributes it lists;
     * must be set before any edit.
     */
    public void setDiagram(ChartRelationshipSet diagram)
    {
        this.diagram = diagram;
    }

    /**
     * Replaces every root node holding this exact proxy object, in both visible and full trees on
     * both axes, so each copy keeps pointing at the same element. TableColumn identifiers equal to
     * the proxy are updated too, keeping the JTable in line with the model.
     */
    private void replaceElement(MetaModelProxy sourceProxy,
        ModelElement2 targetElement)
    {
        // loop and update proxies
        for (ProxyTree proxyTree : new ProxyTree[] { this.columns, 
        	this.allColumns, this.rows, this.allRows }) {
            // Matching is by reference, so other proxies for the same element keep their own node.
            ProxyNode[] entries = proxyTree.getRoots();
            if (entries != null)
                for (ProxyNode entry : entries)
                    if (entry.getProxy() == sourceProxy)
                        entry.setProxy(targetElement);
        }

        // loop and update table column proxies
        TableColumnModel tableColumnModel = this.table.getColumnModel();
        // Only the table's current column model is scanned; columns whose identifier is some other
        // object are left alone.
        int tableColumnCount = tableColumnModel.getColumnCount();
        for (int i = 0; i < tableColumnCount; i++) {
            TableColumn tableColumn = tableColumnModel.getColumn(i);
            if (tableColumn.getIdentifier() == sourceProxy)
                tableColumn.setIdentifier(targetElement);
        }
    }

    /**
     * Refreshes every cell of the full grid that contains the given attribute; visible-grid cells
     * are reached only where they share objects with the full grid.
     */
    public void refreshRelationship(MetaModelAttribute modelAttribute)
    {
        CellValue[][] cells = this.allCells;
        for (int i = 0; i < cells.length; i++)
            for (int j = 0; j < cells[i].length; j++) {
                CellValue cell = cells[i][j];
                // Null slots are skipped, so rows of empty cells cost only the check.
                if (cell != null
                        && cell.contains(modelAttribute))
                    cell.refreshAttribute(modelAttribute);
            }
    }
}
