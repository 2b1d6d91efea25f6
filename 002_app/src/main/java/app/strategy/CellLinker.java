package app.strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crm.CellLink;
import app.crm.CellValue;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelElement2;

/**
 * Sets the matrix cells of one axis element (its header): each element of the other axis is
 * linked to its cell first, then the strategy of the matrix's kind relates the header to the
 * elements it finds, and each related element that is linked here sets its cell.
 */
public class CellLinker {

    private final AxisItem header;
    private final CellValue[][] cells;
    private final AxisItem[] rows;
    private final AxisItem[] columns;
    private final Map<String, List<int[]>> targets = new HashMap<>();
    private boolean counts;

    /** rowSide: the header is a row element (its cells lie in one row); else a column element. */
    public CellLinker(AxisItem header, CellValue[][] cells, AxisItem[] rows, AxisItem[] columns, boolean rowSide) {
        this.header = header;
        this.cells = cells;
        this.rows = rows;
        this.columns = columns;
    }

    /** The other axis' element, with the cell at row and column where it meets the header. */
    public void link(AxisItem other, int row, int column) {
        add(other.element, row, column);
        add(other.mirrorElement, row, column);
    }

    private void add(MetaModelReference element, int row, int column) {
        if (element != null) {
            targets.computeIfAbsent(element.getId(), k -> new ArrayList<>()).add(new int[] { row, column });
        }
    }

    /** Whether each cell set counts the relationships it stands for (the matrix's Counts). */
    public void setCounts(boolean counts) {
        this.counts = counts;
    }

    /** The element whose cells are set. */
    public AxisItem getHeader() {
        return header;
    }

    /**
     * Relates the header to the element: the cells it is linked to are set, by the relationship
     * where one joins them (a set cell keeps its first relationship, and counts each one where
     * counting). True where a cell was found.
     */
    public boolean relate(MetaModelReference element, ModelElement2 relationship) {
        List<int[]> found = element == null ? null : targets.get(element.getId());
        if (found == null) {
            return false;
        }
        for (int[] at : found) {
            CellValue cell = cells[at[0]][at[1]];
            if (cell == null || !cell.isSet() || (cell.getLink() == null && relationship != null)) {
                cells[at[0]][at[1]] = new CellValue(rows[at[0]].element, columns[at[1]].element,
                        relationship == null ? null : new CellLink(relationship), true);
            }
            if (counts && relationship != null) {
                cells[at[0]][at[1]].count(relationship);
            }
        }
        return true;
    }
}
