/*
 * Builds a two-by-two relationship matrix from four model elements, with a single related cell
 * between Alpha and Yvonne, and checks MatrixTableModel through its filters and its axis swap.
 * Elements of the row axis become table columns, and elements of the column axis become rows,
 * which are counted through the AxisListener. Each applyFilter replaces the previous filter
 * instead of narrowing it: after the name filter keeps only Beta, the related-only filter still
 * finds Alpha.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import app.crm.CellLink;
import app.crm.CellValue;
import app.project.Project;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The relationship matrix's table: the row-axis elements are its columns, the column-axis ones
 * its rows; the name filter, the related-only and unrelated-only views, and swapping the axes.
 */
class MatrixTableModelTest {

    @Test
    void filtersRelatedAndUnrelatedElementsAndSwapsTheAxes() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 a = model.createModelElement("BPTask", "Alpha");
        ModelElement2 b = model.createModelElement("BPTask", "Beta");
        ModelElement2 x = model.createModelElement("EARole", "Xavier");
        ModelElement2 y = model.createModelElement("EARole", "Yvonne");
        MetaModelProxy[] rows = { a.getMetaModelProxy(), b.getMetaModelProxy() };
        MetaModelProxy[] cols = { x.getMetaModelProxy(), y.getMetaModelProxy() };
        // The only relationship sits at cells[0][1], which is rows[0] with cols[1], or Alpha with
        // Yvonne. The table shows it at row 1, column 0.
        CellValue related = new CellValue(rows[0], cols[1], new CellLink(model.createModelElement("BPTask", "link")));
        CellValue[][] cells = { { null, related }, { null, null } };

        MatrixTableModel matrix = new MatrixTableModel();
        AxisListener rowHeader = new AxisListener();
        matrix.setListener(rowHeader);
        JTable table = new JTable(matrix);
        matrix.setModel(false, rows, cols, cells, table, new HeaderRenderer(project),
                new FilterSpec(null, null, false, false), null, null);
        assertEquals(2, matrix.getColumnCount());
        assertEquals(2, rowHeader.getRowCount());
        assertSame(related, matrix.getValueAt(1, 0));
        assertEquals("Alpha", matrix.getColumnName(0));

        // The first text filters the table's columns and the second filters its rows. "et" keeps
        // Beta out of Alpha and Beta, and "von" keeps Yvonne out of Xavier and Yvonne.
        matrix.applyFilter(new FilterSpec("et", "von", false, false));
        assertEquals(1, matrix.getColumnCount());
        assertEquals("Beta", matrix.getColumnName(0));
        assertEquals(1, matrix.getRowCount());

        // Related-only keeps Alpha, the only element with a relation, and getColumnElement(0) then
        // returns Yvonne's proxy. Unrelated-only keeps Beta, and getColumnElement(0) returns
        // Xavier's proxy.
        matrix.applyFilter(new FilterSpec(null, null, true, false));
        assertEquals(1, matrix.getColumnCount());
        assertEquals("Alpha", matrix.getColumnName(0));
        assertSame(y.getMetaModelProxy(), matrix.getColumnElement(0));

        matrix.applyFilter(new FilterSpec(null, null, false, true));
        assertEquals("Beta", matrix.getColumnName(0));
        assertSame(x.getMetaModelProxy(), matrix.getColumnElement(0));

        // The filter is cleared before the swap, so all four elements are back. After the swap
        // Xavier is column 0, and the related cell moves to row 0, column 1.
        matrix.applyFilter(new FilterSpec(null, null, false, false));
        matrix.swapAxes(table);
        assertEquals("Xavier", matrix.getColumnName(0));
        assertSame(related, matrix.getValueAt(0, 1));
    }
}
