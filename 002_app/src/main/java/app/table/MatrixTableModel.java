/*
 * Serves a grid of CellValue intersections to a JTable, keeping one pair of full element trees
 * with their full cell matrix and a second, filtered and tree-ordered pair that the table actually
 * reads. setModel builds the full structures and measures the header height, then hands off to
 * applyFilter. applyFilter picks positions by name pattern and by set cells, then rebuilds the
 * visible trees and matrix through rebuildVisible and buildMatrix. The table is transposed against
 * the matrix: row-axis elements become table columns, column-axis elements become table rows, and
 * getValueAt reads visibleCells[column][row]. Row and column moves edit the visible and full
 * structures side by side so both stay aligned. applyFilter, refresh and swapAxes report the new
 * table-row nodes to the listener, so setListener must be called before setModel.
 */
package app.table;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import app.crm.CellValue;
import app.crm.ElementNames;
import app.crm.ProxyNode;
import app.crm.ProxyTree;
import app.regex.PatternCompiler;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ProxyUtils;

public class MatrixTableModel extends AbstractTableModel
{
    // The model contains complete information on row and column elements, their
    // hierarchies, intersecting elements, hidden elements and all expandable
    // element IDs. It lets callers to query for visible row or column elements
    // as well as any intersecting cell.
	private boolean hierarchical;
    /**
     * Full trees over every element given to setModel; filtering never removes nodes from them,
     * and findRowItem and findColumnItem search here, so filtered-out elements can still be found.
     */
    private ProxyTree rowAxis;
    private ProxyTree colAxis;
    /**
     * Full matrix, first index along rowAxis and second along colAxis; setModel passes it through
     * buildMatrix with every index, so for trees with depth it follows the trees' node order.
     */
    private CellValue[][] cells;

    // Structures below hold only visible row/col elements & corresponding cell
    // matrix. They are released each time filter is applied. Refresh or filter
    // operations rebuild them from the member structures above.
    private ProxyTree visibleRowAxis;
    private ProxyTree visibleColAxis;
    /**
     * After applyFilter or refresh this is a freshly allocated array from buildMatrix, separate
     * from cells, which the moves in shiftRows and shiftColumns rely on because they edit both
     * matrices in turn.
     */
    private CellValue[][] visibleCells;

    /**
     * Pixel height for the header row, at least 18, raised in setModel to the tallest content the
     * header renderer reports.
     */
    private int headerHeight;
    /**
     * Receives the visible table-row nodes after applyFilter, refresh and swapAxes; it is used
     * without a null check, so it must be set before setModel.
     */
    private AxisListener listener;

    public void setListener(AxisListener listener)
    {
    	this.listener = listener;
    }
    
    /**
     * Replaces all state: trees are built with the given expanded ids and no hidden ids, the full
     * matrix is ordered to the trees, the header height is measured, and applyFilter then builds
     * the visible structures. rows and cols must match the first and second dimensions of cells,
     * and filterSpec must be non-null.
     */
    public void setModel(boolean hierarchical, MetaModelProxy[] rows,
            MetaModelProxy[] cols, CellValue[][] cells, JTable table,
            HeaderRenderer renderer, FilterSpec filterSpec,
            Collection<String> expRowIds, Collection<String> expColIds)
    {
        this.hierarchical = hierarchical;
        this.rowAxis = ProxyTree.create(this.hierarchical, rows, expRowIds, null, false);
        this.colAxis = ProxyTree.create(this.hierarchical, cols, expColIds, null, false);

        // Every position is included, so buildMatrix only reorders these lists and drops positions
        // whose proxy is not a node of its tree.
        Collection<Integer> rowIndexes = new ArrayList<Integer>();
        Collection<Integer> colIndexes = new ArrayList<Integer>();
        for (int i = 0; i < rows.length; i++)
            rowIndexes.add(i);
        for (int i = 0; i < cols.length; i++)
            colIndexes.add(i);

        this.cells = this.buildMatrix(this.rowAxis, this.colAxis, 
        								rowIndexes, colIndexes, 
        								rows, cols, cells);

        // Temporary visible state so that getExpandableRowIds and getExpandableColumnIds, called
        // from applyFilter, read the freshly built trees instead of the previous model's;
        // applyFilter replaces all three.
        this.visibleRowAxis = this.rowAxis;
        this.visibleColAxis = this.colAxis;
        this.visibleCells = cells;

        int hh = 18;
        int i = -1;
        // Row-axis nodes render as column headers, so each is passed to the header renderer with
        // row -1 and its column position; only HeaderRenderer components contribute a content
        // height.
        for (ProxyNode node : this.rowAxis.getRoots())
        {
            i++;
            Component comp = renderer.getTableCellRendererComponent(table, 
                    node, false, false, -1, i);
            if (comp instanceof HeaderRenderer)
            {
                hh = Math.max(hh, 
                    ((HeaderRenderer) comp).getContentSize().height);
            }
        }
        this.headerHeight = hh;

        // Builds the visible trees and matrix and fires the table events.
        applyFilter(filterSpec);
    }

    /**
     * Recomputes the visible structures from the full ones. A position survives if its element
     * name contains a match for the filter pattern and, when an expand flag is set, if
     * applyHierarchy keeps it. A null or empty pattern admits every element.
     */
    public void applyFilter(FilterSpec filterSpec)
    {
        boolean expandH = filterSpec.expandRows;
        boolean expandV = filterSpec.expandColumns;
        String hFilter = filterSpec.rowPattern;
        String vFilter = filterSpec.columnPattern;

        Collection<Integer> visibleRowIndexes = new ArrayList<Integer>();
        ArrayList<Integer> visibleColIndexes = new ArrayList<Integer>();

        // A missing full axis is treated as empty, so the loops below add nothing for it.
        MetaModelProxy[] rows = this.rowAxis == null ? new MetaModelProxy[0]
                                        : this.rowAxis.getProxies();
        MetaModelProxy[] cols = this.colAxis == null ? new MetaModelProxy[0]
                                        : this.colAxis.getProxies();
        CellValue[][] cells = this.cells;

        // Read before rebuildVisible replaces the visible trees, so the hidden nodes of the
        // current view are handed to the new trees.
        Collection<String> expandableRowIds = getExpandableRowIds();
        Collection<String> expandableColIds = getExpandableColumnIds();

        Pattern hPattern = null;
        if (hFilter != null && hFilter.length() > 0)
            hPattern = PatternCompiler.getInstance().compile(hFilter);

        int i = -1;
        for (MetaModelProxy row : rows)
        {
            i++;
            // find() accepts a match anywhere in the name, e.g. pattern "ab" keeps both "ab" and
            // "cab".
            if (hPattern == null ||
                hPattern.matcher(ElementNames.getName(row)).find())
            {
                visibleRowIndexes.add(new Integer(i));
            }
        }

        Pattern vPattern = null;
        if (vFilter != null && vFilter.length() > 0)
            vPattern = PatternCompiler.getInstance().compile(vFilter);

        i = -1;
        for (MetaModelProxy col : cols)
        {
            i++;
            if (vPattern == null ||
                vPattern.matcher(ElementNames.getName(col)).find())
            {
                visibleColIndexes.add(new Integer(i));
            }
        }

        // First, apply hide/show empty rows/columns option. Then rebuild the
        // whole matrix.
        applyHierarchy(expandH, expandV, visibleRowIndexes, visibleColIndexes, 
                        cells);

        // Filtering and de-filtering means that we have to recreate nodes
        // hierarchy
        rebuildVisible(visibleRowIndexes, visibleColIndexes, 
                        rows, cols, 
                        expandableRowIds, expandableColIds, cells);

        /*
            By expanding, we may have nodes or entire subtrees to disappear, so
            we should test filters twice in addition to the initial test above.
         */
        if (this.hierarchical && (expandH || expandV))
        {
            // Counts taken after rebuildVisible, whose buildMatrix may already have reordered and
            // pruned the index lists to the new trees. A second applyHierarchy over those lists
            // shows whether the rebuild removed rows that alone supported some columns, or the
            // reverse.
            int rowCount = visibleRowIndexes.size();
            int colCount = visibleColIndexes.size();

            applyHierarchy(expandH, expandV, visibleRowIndexes, 
                            visibleColIndexes, cells);

            // Rebuilds only when a count changed, since otherwise the trees built above already
            // match the lists.
            if (rowCount != visibleRowIndexes.size() ||
                colCount != visibleColIndexes.size())
            {
                // Filtering and de-filtering means that we have to recreate 
                // nodes hierarchy again.
                rebuildVisible(visibleRowIndexes, visibleColIndexes, 
                                rows, cols, 
                                expandableRowIds, expandableColIds, cells);
            }
        }

        // Table rows come from visibleColAxis, so the listener gets those nodes; the structure
        // event lets the JTable rebuild its columns, whose count is the visible row-axis size.
        listener.nodesChanged(visibleColAxis.getRoots());
        fireTableStructureChanged();
        fireTableDataChanged();
    }

    /**
     * Prunes the index lists in place by cell content and does nothing when neither flag is set.
     * With expandH it keeps rows holding a set cell among the current columns, and only the
     * columns set in such a row; e.g. rows {0,1}, cols {0,1,2}, with only [0][2] set, give rows
     * {0} and cols {2}. With only expandV it keeps rows with no set cell and columns with no set
     * cell in any current row.
     */
    private void applyHierarchy(boolean expandH, boolean expandV,
                            Collection<Integer> rowIndexes, 
                            ArrayList<Integer> colIndexes,
                            CellValue[][] matrix)
    {
        if (!(expandH || expandV))
            return;
        
        // Snapshots the inputs before clearing them, because the same collections are refilled as
        // the output.
        int[] curRows = ArrayUtil.toIntArray(rowIndexes);
        int[] curCols = ArrayUtil.toIntArray(colIndexes);
        rowIndexes.clear();
        colIndexes.clear();

        if (expandH)
        {
            for (Integer row : curRows)
            {
                boolean empty = true;
                for (Integer col : curCols)
                {
                    CellValue val = matrix[row][col];
                    if (val != null && val.isSet())
                    {
                        empty = false;
                        // contains keeps each column once even when several rows set it.
                        if (!colIndexes.contains(col))
                            colIndexes.add(col);
                    }
                }
                // Add this row only if it has cells
                if (!empty)
                    rowIndexes.add(row);
            }

            // Columns are added in the order rows first hit them, e.g. 3 before 1, so sorting
            // restores ascending order, which rebuildVisible's scan of gaps between consecutive
            // indexes relies on.
            Collections.sort(colIndexes);
        }
        else
        {
            // Starts from every current column and removes each one that has a set cell, so only
            // wholly empty columns remain, in their original order.
            for (Integer col : curCols)
                colIndexes.add(col);

            for (Integer row : curRows)
            {
                // Row will be added only if it has no set cells
                boolean emptyRow = true;
                // col is a boxed Integer, so the remove call below resolves to
                // ArrayList.remove(Object) and drops the column by value; with an int it would
                // remove by position instead.
                for (Integer col : curCols)
                {
                    CellValue val = matrix[row][col];
                    if (val != null && val.isSet())
                    {
                        emptyRow = false;

                        // Columns having a set cell are dropped from the result
                        colIndexes.remove(col);
                    }
                }

                if (emptyRow)
                    rowIndexes.add(row);
            }
        }
    }

    /**
     * Turns the surviving index lists into new visible trees and a new matrix. Each tree gets the
     * expandable ids captured before the rebuild plus, as hidden ids, the full-axis elements
     * skipped between visible ones. Passing the lists to buildMatrix also reorders and prunes them
     * in place to the new trees, which the second pass in applyFilter depends on.
     */
    private void rebuildVisible(Collection<Integer> visibleRowIndexes, 
                                ArrayList<Integer> visibleColIndexes, 
                                MetaModelProxy[] rows, MetaModelProxy[] cols, 
                                Collection<String> expandableRowIds, 
                                Collection<String> expandableColIds, 
                                CellValue[][] cells)
    {
        // Recreate visible row axis
        Collection<String> hiddeRowIds = new HashSet<String>();
        int j = 0;
        MetaModelProxy[] visibleRows = new MetaModelProxy[visibleRowIndexes.size()];
        int lastIndex = -1;
        // Every full position from just after the previous visible index up to this one is
        // skipped, e.g. visible {1,4} gives visibleRows [r1, r4] and hidden ids of r0, r2 and r3.
        for (Integer ind : visibleRowIndexes)
        {
            int k = ind.intValue();
            visibleRows[++lastIndex] = rows[k];
            for (int m = j; m < k; m++)
                hiddeRowIds.add(rows[m].getId());

            // The next gap starts right after this visible position.
            j = k + 1;
        }
        this.visibleRowAxis = ProxyTree.create(this.hierarchical, visibleRows, 
                                                expandableRowIds, hiddeRowIds, 
                                                true);

        // Recreate visible column axis
        Collection<String> hiddenColIds = new HashSet<String>();
        // Same gap scan for the column axis.
        j = 0;
        MetaModelProxy[] visibleCols = new MetaModelProxy[visibleColIndexes.size()];
        lastIndex = -1;
        for (Integer ind : visibleColIndexes)
        {
            int k = ind.intValue();
            visibleCols[++lastIndex] = cols[k];
            for (int m = j; m < k; m++)
                hiddenColIds.add(cols[m].getId());

            j = k + 1;
        }
        this.visibleColAxis = ProxyTree.create(this.hierarchical, visibleCols, 
                                                expandableColIds, hiddenColIds, 
                                                true);

        // Now that we have two trees, re-create visible matrix
        this.visibleCells = this.buildMatrix(visibleRowAxis, visibleColAxis, 
                        						visibleRowIndexes, visibleColIndexes, 
                        						rows, cols,
                        						cells);
    }
    
    /**
     * Re-derives visibleCells for the current visible trees without refiltering: depths are
     * recomputed, the full positions of every proxy present in a visible tree are collected, and
     * buildMatrix arranges them in visible-tree order. Unlike applyFilter, the trees themselves
     * are kept.
     */
    public void refresh()
    {
        // Depths are recomputed first because buildMatrix decides from getDepth whether to
        // reorder.
        this.visibleRowAxis.computeDepths();
        this.visibleColAxis.computeDepths();

        Collection<Integer> rowIndexes = new ArrayList<Integer>();
        Collection<Integer> colIndexes = new ArrayList<Integer>();
        // The index lists cover the full-axis nodes that are in the visible trees. When either
        // tree has depth, buildMatrix puts them into the visible trees' order.
        Collection<MetaModelProxy> visRows = new HashSet<MetaModelProxy>(
                Arrays.asList(visibleRowAxis.getProxies()));
        Collection<MetaModelProxy> visCols = new HashSet<MetaModelProxy>(
                Arrays.asList(visibleColAxis.getProxies()));
        MetaModelProxy[] allRows = rowAxis.getProxies();
        MetaModelProxy[] allCols = colAxis.getProxies();
        // The bound is the full tree's root count while indexing its proxies array, so both must
        // have the same length; membership uses the proxies' equals through the HashSet.
        for (int i = 0; i < rowAxis.getRootCount(); i++)
            if (visRows.contains(allRows[i]))
                rowIndexes.add(i);
        for (int i = 0; i < colAxis.getRootCount(); i++)
            if (visCols.contains(allCols[i]))
                colIndexes.add(i);

        // Passing the full proxies and full cells keeps the indexes as full-axis positions.
        this.visibleCells = this.buildMatrix(visibleRowAxis, visibleColAxis,
                                				rowIndexes, colIndexes, 
                                				rowAxis.getProxies(), colAxis.getProxies(),
                                				cells);

        listener.nodesChanged(visibleColAxis.getRoots());
        fireTableStructureChanged();
        fireTableDataChanged();
    }
    
    /**
     * Copies the cells at the given full positions into a new matrix. When either tree has depth
     * and both have nodes, the index lists are first rearranged in place into the trees' node
     * order, dropping positions whose proxy is not a node; otherwise they keep the caller's order.
     * Example: tree rows [B, A], proxies [A, B], indexes {0, 1} become {1, 0}, so visible row 0
     * reads cells[1]. Callers see the final order in their own collections.
     */
    static private CellValue[][] buildMatrix(ProxyTree rowAxis, 
					                        ProxyTree colAxis, 
					                        Collection<Integer> originRowIndexes, 
					                        Collection<Integer> originColIndexes, 
					                        MetaModelProxy[] rows, 
					                        MetaModelProxy[] cols, 
					                        CellValue[][] cells)
    {
        // We should not reorder rows/cols if the tree axis are still flat, so
        // do it only if any axis has depth and both axes have items
        if ((rowAxis.getDepth() > 0 || colAxis.getDepth() > 0) && 
            rowAxis.getRootCount() > 0 && colAxis.getRootCount() > 0)
        {
            // Keyed by proxy equality; if one proxy occurs at two tree positions, put keeps the
            // later one and the earlier slot stays null and is skipped below.
            Map<MetaModelProxy, Integer> rowProxies = new HashMap<MetaModelProxy, Integer>();
            int i = 0;
            for (ProxyNode node : rowAxis.getRoots())
                rowProxies.put(node.getProxy(), i++);

            Map<MetaModelProxy, Integer> colProxies = new HashMap<MetaModelProxy, Integer>();
            int j = 0;
            for (ProxyNode node : colAxis.getRoots())
                colProxies.put(node.getProxy(), j++);

            // Copied before clearing because the same collections receive the reordered result.
            int[] rowIndexes = ArrayUtil.toIntArray(originRowIndexes);
            int[] colIndexes = ArrayUtil.toIntArray(originColIndexes);
            originRowIndexes.clear();
            originColIndexes.clear();

            Integer[] rowElements = new Integer[rowProxies.size()];
            Integer[] colElements = new Integer[colProxies.size()];
            // Places each input position at its node's tree position; positions whose proxy is not
            // a node are left out.
            for (int ind : rowIndexes)
            {
                if (rowProxies.containsKey(rows[ind]))
                    rowElements[rowProxies.get(rows[ind])] = ind;
            }
            for (int ind : colIndexes)
            {
                if (colProxies.containsKey(cols[ind]))
                    colElements[colProxies.get(cols[ind])] = ind;
            }

            // Null slots mark tree nodes that had no matching input position; they are skipped so
            // the lists shrink rather than hold gaps.
            for (Integer val : rowElements)
            {
                if (val != null)
                    originRowIndexes.add(val);
            }
            for (Integer val : colElements)
            {
                if (val != null)
                    originColIndexes.add(val);
            }
        }

        int[] rowIndexes = ArrayUtil.toIntArray(originRowIndexes);
        int[] colIndexes = ArrayUtil.toIntArray(originColIndexes);
        int rowCount = rowIndexes.length;
        int colCount = colIndexes.length;

        // A zero count on either side gives an empty matrix, e.g. rowCount 0 gives new
        // CellValue[0][n]; the CellValue objects are shared with the source, not copied.
        CellValue[][] visibleCells = new CellValue[rowCount][colCount];

        for (int visRow = 0; visRow < rowCount; visRow++)
        {
            int row = rowIndexes[visRow];
            for (int visCol = 0; visCol < colCount; visCol++)
            {
                int col = colIndexes[visCol];
                visibleCells[visRow][visCol] = cells[row][col];
            }

        }
        
        return visibleCells;
    }

    public boolean isHierarchical()
    {
        return this.hierarchical;
    }

    /**
     * Null before the first setModel; these are the table's column elements.
     */
    public MetaModelProxy[] getVisibleRowElements()
    {
        return this.visibleRowAxis == null ? null : this.visibleRowAxis.getProxies();
    }

    /**
     * ind is a table column index, because table columns come from the visible row axis.
     */
    public MetaModelProxy getRowElement(int ind)
    {
        return this.getRowAxisItem(ind).getProxy();
    }

    public ProxyNode getRowAxisItem(int index)
    {
        return this.visibleRowAxis.getNode(index);
    }

    public ProxyNode[] getRowAxisItems()
    {
        return this.visibleRowAxis.getRoots();
    }

    /**
     * ind is a table row index; TableMouseHandler passes the row under the pointer here.
     */
    public MetaModelProxy getColumnElement(int ind)
    {
        return this.getColumnAxisItem(ind).getProxy();
    }

    public ProxyNode getColumnAxisItem(int index)
    {
        return this.visibleColAxis.getNode(index);
    }

    public MetaModelProxy[] getColumnElements()
    {
        return this.visibleColAxis == null ? null : this.visibleColAxis.getProxies();
    }

    public ProxyNode[] getColumnAxisItems()
    {
        return this.visibleColAxis.getRoots();
    }

    /**
     * Ids of visible row-axis nodes that are hidden and have children; applyFilter reads this
     * before rebuilding and passes the set into the new tree. Empty when no tree exists yet.
     */
    public Collection<String> getExpandableRowIds()
    {
        Collection<String> result = new HashSet<String>();
        if (this.visibleRowAxis != null)
        {
            ProxyNode[] nodes = this.visibleRowAxis.getRoots();
            if (nodes != null)
            {
                for (ProxyNode node : nodes)
					if (node.isHidden() && node.hasChildren())
						result.add(node.getProxy().getId());
            }
        }

        return result;
    }

    /**
     * Unlike getExpandableRowIds, any hidden node counts here, with or without children.
     */
    public Collection<String> getExpandableColumnIds()
    {
        Collection<String> result = new HashSet<String>();
        if (this.visibleColAxis != null)
        {
            ProxyNode[] nodes = this.visibleColAxis.getRoots();
            if (nodes != null)
            {
                for (ProxyNode node : nodes)
                    if (node.isHidden())
                        result.add(node.getProxy().getId());
            }
        }

        return result;
    }

    /**
     * Full-axis elements, including filtered-out ones; null before setModel.
     */
    public MetaModelProxy[] getRowElementsAll()
    {
        return this.rowAxis == null ? null : this.rowAxis.getProxies();
    }

    public MetaModelProxy[] getColumnElementsAll()
    {
        return this.colAxis == null ? null : this.colAxis.getProxies();
    }

    /**
     * Searches the full row axis, so it needs setModel to have run first.
     */
    public ProxyNode findRowItem(String name)
    {
        return this.rowAxis.findNode(name);
    }

    public ProxyNode findColumnItem(String name)
    {
        return this.colAxis.findNode(name);
    }

    /**
     * Moves a table row, i.e. a column-axis node, by delta positions; a delta of 0 or a target
     * outside 0..rowCount-1 is ignored. Example: with 5 rows, moveRows(4, 1) does nothing and
     * moveRows(4, -2) moves row 4 to position 2.
     */
    public synchronized void moveRows(int curInd, int delta)
    {
        int newInd = curInd + delta;
        if (delta < 0)
        {
            if (newInd >= 0)
                this.shiftRows(curInd, newInd);
        }
        else if (delta > 0)
        {
            if (newInd < this.visibleColAxis.getRoots().length)
                this.shiftRows(curInd, newInd);
        }
    }

    /**
     * Moves a table column, i.e. a row-axis node, through shiftColumns, with the same bounds rule
     * checked against the visible row-axis size.
     */
    public synchronized void moveRowsInView(int curInd, int delta, JTable table)
    {
        int newInd = curInd + delta;
        if (delta < 0)
        {
            if (newInd >= 0)
                this.shiftColumns(curInd, newInd, table);
        }
        else if (delta > 0)
        {
            if (newInd < this.visibleRowAxis.getRoots().length)
                this.shiftColumns(curInd, newInd, table);
        }
    }

    /**
     * Moves the column-axis node at curInd to newInd in the visible structures, then the same
     * proxies in the full ones. These nodes are the matrix's second dimension, so moveItems shifts
     * a whole matrix column over rowCount rows. Only a data change is fired because the table's
     * column set is unchanged.
     */
    private void shiftRows(int curInd, int newInd)
    {
        boolean moveDown = curInd < newInd;

        // Proxies, not indexes, identify the moving node and the target, since their positions
        // differ between the visible and full arrays.
        MetaModelProxy curProxy = this.getColumnAxisItem(curInd).getProxy();
        MetaModelProxy newProxy = this.getColumnAxisItem(newInd).getProxy();
        ProxyTree[] colAxis = {this.visibleColAxis, this.colAxis};
        ProxyTree[] rowAxis = {this.visibleRowAxis, this.rowAxis};
        CellValue[][][] cellMatrix = {this.visibleCells, this.cells};

        boolean isColumn;
        // Pass 0 edits the visible structures and pass 1 the full ones; isColumn is true only on
        // the full pass, where all descendants rather than visible ones travel with the node.
        for (int i = 0; i < 2; i++)
        {
            isColumn = i == 1;
            moveItems(moveDown, isColumn, true, curProxy, newProxy, 
                          colAxis[i].getRoots(), cellMatrix[i], rowAxis[i].getRootCount());
        }

        // Notify UI of the row swap
        this.fireTableDataChanged();
    }

    /**
     * Moves the node matching movingProxy to the slot held by curProxy, the target, shifting the
     * nodes between them one step toward the old slot and carrying their cells in the first
     * rowCount rows. The scan starts at the front when moving down and at the back when moving up.
     * Example: [A,B,C,D], A down to C gives [B,C,A,D]. If the target is never met, the moved node
     * ends at the far end of the scan.
     */
    private void moveItems(boolean moveDown, boolean isTopDownSecond, 
    				boolean handleChildren, MetaModelProxy movingProxy, 
    				MetaModelProxy curProxy, ProxyNode[] axisItems, 
    				CellValue[][] cellMatrix, int rowCount)
    {
        // Starts one step outside the array so the first increment lands on index 0 or on the last
        // index.
        int i = moveDown ? -1 : axisItems.length;
        int dir = moveDown ? 1 : -1;
        MetaModelProxy proxy;
        CellValue[] colSaver = null;
        ProxyNode movingItem = null;

        for (int k = 0; k < axisItems.length; k++)
        {
            i += dir;
            proxy = axisItems[i].getProxy();
            if (colSaver == null)
            {
                // Search col to be moved.
                // Remember moving code and cells to be replaced and swapped
                if (ProxyUtils.sameElement(proxy, movingProxy))
                {
                    movingItem = axisItems[i];
                    // Moving down, the children go first so the subtree stays contiguous and
                    // ordered after the parent lands; e.g. [P,c1,c2,X] with P moved past X becomes
                    // [X,P,c1,c2].
                    if (handleChildren && this.hierarchical && moveDown)
                        moveChildren(moveDown, isTopDownSecond, curProxy, axisItems, 
                        			cellMatrix, rowCount, movingItem);

                    // The moving node's cells are saved before the shifts below overwrite slot i.
                    colSaver = new CellValue[rowCount];
                    for (int j = 0; j < rowCount; j++)
                        colSaver[j] = cellMatrix[j][i];
                }
            }
            else
            {
                // Move all codes up/down
                int j = i - dir;
                // Slot j is the one vacated by the previous step, starting with the moving node's
                // own slot.
                axisItems[j] = axisItems[i];
                for (int k2 = 0; k2 < rowCount; k2++)
                    cellMatrix[k2][j] = cellMatrix[k2][i];

                // Stops once the target itself has shifted; i is then the target's former slot,
                // where the saved node goes.
                if (ProxyUtils.sameElement(proxy, curProxy))
                    break;
            }
        }

        // Move saved col to its new place
        if (colSaver != null)
        {
            axisItems[i] = movingItem;
            for (int j = 0; j < rowCount; j++)
                cellMatrix[j][i] = colSaver[j];
        }

        // Moving up, the parent moves first and each child, in forward order, then moves to the
        // target, which ends right after the subtree: [Y,P,c1,c2] with P moved before Y becomes
        // [P,c1,c2,Y].
        if (handleChildren && this.hierarchical && !moveDown)
            moveChildren(moveDown, isTopDownSecond, curProxy, axisItems, 
            				cellMatrix, rowCount, movingItem);
    }

    /**
     * Row-axis counterpart of the method above: the same scan moves the node matching curProxy to
     * newProxy's slot, but these nodes are the matrix's first dimension, so whole row arrays move
     * by reference instead of cells being copied.
     */
    private void moveItems(boolean moveDown, boolean isTopDownSecond, 
    					boolean handleChildren, MetaModelProxy curProxy, 
    					MetaModelProxy newProxy, ProxyNode[] axisItems, 
    					CellValue[][] cellMatrix)
    {
        int curInd = moveDown ? -1 : axisItems.length;
        int dir = moveDown ? 1 : -1;
        MetaModelProxy proxy;
        CellValue[] rowSaver = null;
        ProxyNode movingItem = null;

        for (int k = 0; k < axisItems.length; k++)
        {
            curInd += dir;
            proxy = axisItems[curInd].getProxy();
            if (rowSaver == null)
            {
                // Search row to be moved.
                // Remember moving code and cells to be replaced and swapped
                if (ProxyUtils.sameElement(proxy, curProxy))
                {
                    movingItem = axisItems[curInd];
                    if (handleChildren && this.hierarchical && moveDown)
		                moveChildren(moveDown, isTopDownSecond, newProxy, axisItems, 
                                    cellMatrix, movingItem);

    				// Keeps the row array reference; the slot is overwritten by the shifts and
    				// restored from this.
    				rowSaver = cellMatrix[curInd];
                }
            }
            else
            {
                // Move all codes up/down
                int newInd = curInd - dir;
                axisItems[newInd] = axisItems[curInd];
                cellMatrix[newInd] = cellMatrix[curInd];

                if (ProxyUtils.sameElement(proxy, newProxy))
                    break;
            }
        }

        // Move saved row to its new place
        if (rowSaver != null)
        {
            axisItems[curInd] = movingItem;
            cellMatrix[curInd] = rowSaver;
        }

        if (handleChildren && this.hierarchical && !moveDown)
	            moveChildren(moveDown, isTopDownSecond, newProxy, axisItems, 
	                            cellMatrix, movingItem);
    }

    /**
     * Moves each descendant of movingItem with handleChildren false, so only the top-level call
     * recurses here. Moving down iterates from the last descendant, so each one lands just after
     * the target and in front of those already moved, keeping their original order; moving up
     * iterates forward.
     */
    private void moveChildren(boolean moveDown, boolean isTopDownSecond, 
    						MetaModelProxy curProxy, ProxyNode[] axisItems, 
    						CellValue[][] cellMatrix, int rowCount, ProxyNode movingItem)
    {
        if (!movingItem.hasChildren())
            return;

        // The full-structure pass moves all descendants, the visible pass only those present in
        // the visible array.
        ProxyNode[] childNodes = isTopDownSecond ? movingItem.getDescendants() :
                                            movingItem.getVisibleDescendants();

        if (moveDown)
        {
            for (int k = childNodes.length - 1; k >= 0; k--)
            {
                moveItems(moveDown, isTopDownSecond, false, 
                            childNodes[k].getProxy(), curProxy, axisItems, 
                            cellMatrix, rowCount);
            }
        }
        else
        {
            for (ProxyNode node : childNodes)
            {
                moveItems(moveDown, isTopDownSecond, false, 
                            node.getProxy(), curProxy, axisItems, cellMatrix, 
                            rowCount);
            }
        }
	}

    /**
     * Same as the method above for row-axis moves, which need no row count.
     */
    private void moveChildren(boolean moveDown, boolean isTopDownSecond, 
    						MetaModelProxy newProxy, ProxyNode[] axisItems, 
    						CellValue[][] cellMatrix, ProxyNode movingItem)
    {
        if (!movingItem.hasChildren())
            return;

        ProxyNode[] childNodes = isTopDownSecond ? movingItem.getDescendants() :
                                            movingItem.getVisibleDescendants();

        if (moveDown)
        {
            for (int k = childNodes.length - 1; k >= 0; k--)
            {
                moveItems(moveDown, isTopDownSecond, false, 
                            childNodes[k].getProxy(), newProxy, axisItems, 
                            cellMatrix);
            }
        }
        else
        {
            for (ProxyNode node : childNodes)
            {
                moveItems(moveDown, isTopDownSecond, false, 
                            node.getProxy(), newProxy, axisItems, cellMatrix);
            }
        }
    }

    /**
     * Moves the row-axis node shown as table column curInd to newInd, first in the visible
     * structures and then in the full ones, so the two stay aligned.
     */
    private void shiftColumns(int curInd, int newInd, JTable table)
    {
        boolean moveRight = curInd < newInd;

        MetaModelProxy curProxy = this.getRowAxisItem(curInd).getProxy();
        MetaModelProxy newProxy = this.getRowAxisItem(newInd).getProxy();

        ProxyTree[] axes = {this.visibleRowAxis, this.rowAxis};
        CellValue[][][] cellMatrix = {this.visibleCells, this.cells};

        boolean isTopDownSecond;
        for (int i = 0; i < 2; i++)
        {
            isTopDownSecond = i == 1;
            moveItems(moveRight, isTopDownSecond, true, curProxy, newProxy, 
                            axes[i].getRoots(), cellMatrix[i]);
        }

        // Notify TableColumnModel of the column swap
        this.fireTableStructureChanged();
        this.fireTableDataChanged();
    }

    /**
     * Returns the live full matrix, so edits through it change the model.
     */
    public CellValue[][] getCellsMatrix()
    {
        return this.cells;
    }

    public CellValue[][] getVisibleCellsMatrix()
    {
        return this.visibleCells;
    }

    /**
     * Exchanges the row and column axes: both tree pairs are swapped, both matrices transposed by
     * remapCells, and the listener gets the new table-row nodes. Calling it twice restores the
     * original orientation.
     */
    public synchronized void swapAxes(JTable table)
    {
        ProxyTree temp = this.rowAxis;
        this.rowAxis = this.colAxis;
        this.colAxis = temp;
        // Transposed against the already swapped trees, whose node order must match the matrix
        // dimensions.
        this.cells = this.remapCells(this.cells, this.rowAxis, this.colAxis);

        temp = this.visibleRowAxis;
        this.visibleRowAxis = this.visibleColAxis;
        this.visibleColAxis = temp;
        this.visibleCells = this.remapCells(this.visibleCells, this.visibleRowAxis, 
        										this.visibleColAxis);
        listener.nodesChanged(this.visibleColAxis.getRoots());
        
        fireTableStructureChanged();
        fireTableDataChanged();
    }


    /**
     * Returns the transpose, result[i][j] = old[j][i], so a 2x3 input yields 3x2 with old cell
     * [1][2] at [2][1]. A null matrix gives 0x0, and a matrix with no rows gives an empty result
     * because the column count is read from the first row.
     */
    private CellValue[][] remapCells(CellValue[][] visibleCellMatrix, 
					                         ProxyTree rowAxis, 
					                         ProxyTree colAxis)
    {
        if (visibleCellMatrix == null)
            return new CellValue[0][0];

        ProxyNode[] rows = rowAxis.getRoots();
        ProxyNode[] cols = colAxis.getRoots();
        int rowCount = visibleCellMatrix.length;
        int colCount = rowCount > 0 ? visibleCellMatrix[0].length : 0;

        // Transpose the matrix, updating the elements of each cell
        CellValue[][] result = new CellValue[colCount][rowCount];
        for (int i = 0; i < colCount; i++)
        {
            result[i] = new CellValue[rowCount];
            for (int j = 0; j < rowCount; j++)
            {
                CellValue val = visibleCellMatrix[j][i];
                if (val != null)
                {
                    // rows and cols are the new axes, so the cell now at [i][j] names new row node
                    // i and new column node j; both arrays must be at least as long as the
                    // matching dimensions.
                    val.setRowElement(rows[i].getProxy());
                    val.setColumnElement(cols[j].getProxy());
                }
                result[i][j] = val;
            }
        }

        return result;
    }

    @Override
    @SuppressWarnings("rawtypes")
	public Class getColumnClass(int column)
    {
        return CellValue.class;
    }

    /**
     * Table columns come from the visible row axis; 0 before setModel.
     */
    public int getColumnCount()
    {
        return this.visibleRowAxis == null ? 0 : this.visibleRowAxis.getRootCount();
    }

    @Override
    public String getColumnName(int ind)
    {
        return ElementNames.getName(this.getRowElement(ind));
    }

    /**
     * Table rows come from the visible column axis; 0 before setModel.
     */
    public int getRowCount()
    {
        return this.visibleColAxis == null ? 0 : this.visibleColAxis.getRootCount();
    }

    /**
     * Indexes are swapped because visibleCells is [row axis][column axis] while the table shows
     * row-axis elements as columns.
     */
    public Object getValueAt(int row, int column)
    {
        return this.visibleCells[column][row];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Cells are read-only, so JTable editing never reaches setValueAt below.
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
    }

    public int getHeaderHeight()
    {
        return this.headerHeight;
    }
}
