package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * Gathers the codes of one chart item's relationships into the cells of the grid: the items of
 * the other axis are registered with the cell (column, row) each stands for, and each code found
 * towards one of them is added to that cell.
 */
class CellCollector {

    private final CellValue[][] cells;
    private final MetaModelProxy[] columns;
    private final MetaModelProxy[] rows;
    private final Map<String, int[]> registered = new HashMap<String, int[]>();

    CellCollector(CellValue[][] cells, MetaModelProxy[] columns, MetaModelProxy[] rows) {
        this.cells = cells;
        this.columns = columns;
        this.rows = rows;
    }

    /** The item stands for cell cells[column][row]. */
    void register(MetaModelProxy item, int column, int row) {
        registered.put(item.getId(), new int[] { column, row });
    }

    /** Adds the code to the cell of the registered item the element is; other elements are skipped. */
    void collect(ModelElement2 target, MetaModelAttribute code, ChartRelationshipSet set) {
        int[] at = target == null ? null : registered.get(target.getId());
        if (at == null || code == null) {
            return;
        }
        CellValue cell = cells[at[0]][at[1]];
        if (cell == null) {
            cell = new CellValue(columns[at[0]], rows[at[1]]);
            cells[at[0]][at[1]] = cell;
        }
        if (cell.contains(code)) {
            return;
        }
        List<MetaModelAttribute> codes = new ArrayList<MetaModelAttribute>();
        if (cell.getCodes() != null) {
            for (MetaModelAttribute existing : cell.getCodes()) {
                codes.add(existing);
            }
        }
        codes.add(code);
        cell.setAttributes(codes.toArray(new MetaModelAttribute[codes.size()]), set);
    }
}
