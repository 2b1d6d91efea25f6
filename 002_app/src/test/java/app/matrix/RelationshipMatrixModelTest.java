/*
 * Exercises RelationshipMatrixModel on a one-role, two-task grid backed by a chart relationship
 * set whose list holds two attributes. Writing codes into a cell creates chart relationships on
 * the role that point at the task, and the codes come back in the list's order. The filter, the
 * axis swap and clearing the cell are then checked on the same model and the same CellValue
 * object.
 */
package app.matrix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import app.chart.CellValue;
import app.project.Project;
import app.table.AxisListener;
import app.table.HeaderRenderer;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A chart's matrix: giving a cell codes makes a chart relationship per code from its column
 * element to its row element, the cell showing them in the chart's order; taking them away deletes them; the
 * name filter keeps the matching rows, and swapping the axes turns the cells with them.
 */
class RelationshipMatrixModelTest {

    @Test
    void cellCodesBecomeChartRelationshipsAndTheViewFiltersAndSwaps() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 role = model.createModelElement("EARole", "Analyst");
        ModelElement2 task = model.createModelElement("BPTask", "Design");
        ModelElement2 other = model.createModelElement("BPTask", "Test");
        ChartRelationshipSet chart = (ChartRelationshipSet) model.createElement("ChartRelationshipSet");
        MetaModelAttribute responsible = (MetaModelAttribute) model.createElement(MetaModelAttribute.MODEL_TYPE);
        MetaModelAttribute consulted = (MetaModelAttribute) model.createElement(MetaModelAttribute.MODEL_TYPE);
        // Responsible is added before consulted, which fixes the order in which a cell's codes are
        // read back.
        chart.getRelationshipList(true).addMetaModelElement(responsible);
        chart.getRelationshipList(true).addMetaModelElement(consulted);

        RelationshipMatrixModel matrix = new RelationshipMatrixModel();
        AxisListener rowHeader = new AxisListener();
        // The listener is set before setDiagram and initialize, and after initialize it reports
        // two rows.
        matrix.setSelectionListener(rowHeader);
        matrix.setDiagram(chart);
        JTable table = new JTable(matrix);
        // One row proxy, the role, and two column proxies, the tasks, over an empty 1 by 2
        // CellValue grid.
        matrix.initialize(false, new MetaModelProxy[] { role.getMetaModelProxy() },
                new MetaModelProxy[] { task.getMetaModelProxy(), other.getMetaModelProxy() },
                new CellValue[1][2], table, new HeaderRenderer(project), new ViewFilter(null, null, null), null, null);
        assertEquals(2, rowHeader.getRowCount());

        // Codes given as consulted then responsible come back as responsible then consulted, the
        // chart list's order.
        matrix.setValueAt(new MetaModelAttribute[] { consulted, responsible }, 0, 0);
        CellValue cell = (CellValue) matrix.getValueAt(0, 0);
        assertArrayEquals(new MetaModelAttribute[] { responsible, consulted }, cell.getCodes());
        // Both relationships are found from the role, and each points to Design, the task at
        // column index 0.
        ChartRelationship[] made = role.toFromChartRelationshipArray();
        assertEquals(2, made.length);
        for (ChartRelationship r : made) {
            assertSame(task, r.getToElement());
        }

        matrix.applyFilter(new ViewFilter(null, "Des", null));
        assertEquals(1, matrix.getRowCount());
        matrix.applyFilter(new ViewFilter(null, null, null));
        // After the swap the same CellValue instance sits at 0,0, so the cell moves with the axes
        // rather than being rebuilt.
        matrix.swapAxes(table);
        assertEquals(2, matrix.getColumnCount());
        assertSame(cell, matrix.getValueAt(0, 0));

        // A null value deletes both relationships and leaves the cell's code array empty.
        matrix.setValueAt(null, 0, 0);
        assertEquals(List.of(), List.of(role.toFromChartRelationshipArray()));
        assertEquals(0, cell.getCodes().length);
    }
}
