package app.chart;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;

import app.matrix.RelationshipMatrixModel;
import app.workitem.transit.MetaModelAttribute;

/**
 * The chart's matrix table: one cell per column and row item, showing the codes that join them.
 * Cells holding one of the highlighted codes are drawn marked (see CellRenderer).
 */
class ChartTable extends JTable {

    final ChartDiagramPanel host;
    private final Set<MetaModelAttribute> highlighted = new HashSet<MetaModelAttribute>();

    ChartTable(RelationshipMatrixModel model, ChartDiagramPanel host) {
        super(model);
        this.host = host;
    }

    /** Marks the cells that hold one of the codes (none for null), and repaints. */
    void highlightCodes(MetaModelAttribute[] codes) {
        highlighted.clear();
        if (codes != null) {
            highlighted.addAll(Arrays.asList(codes));
        }
        repaint();
    }

    boolean isHighlighted(CellValue cell) {
        if (cell == null || highlighted.isEmpty()) {
            return false;
        }
        for (MetaModelAttribute code : highlighted) {
            if (cell.contains(code)) {
                return true;
            }
        }
        return false;
    }
}
