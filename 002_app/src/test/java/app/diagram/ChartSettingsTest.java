/*
 * Checks that a chart diagram's settings survive a save to bytes and a load into a second
 * repository. A chart is created through its model type and its settings are set. The first
 * repository is written to an in-memory stream, and the chart is found again in the second
 * repository by its id so each setting can be compared.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import app.workitem.transit.ModelRepository;

class ChartSettingsTest {

    /** A chart's settings, as its panel stores them, open again with the diagram; unset lists stay unset. */
    @Test
    void chartSettingsAreSavedWithTheDiagramAndOpenAgain() throws Exception {
        ModelRepository model = new ModelRepository();
        // The model type that the chart's diagram type name maps to makes the repository return a
        // ChartDiagram. Before any setter runs, its row header config is null and its scope kind
        // is 0.
        ChartDiagram chart = (ChartDiagram) model.createElement(DiagramElement.modelTypeOf(ChartDiagram.DIAGRAM_TYPE_NAME));
        assertNull(chart.getRowHeaderConfig());
        assertEquals(0, chart.getScopeKind());
        chart.setScopeKind(2);
        chart.setScopePackageIds(new String[] { "p1", "p2" });
        // The empty string in the middle must come back as its own entry. The empty column header
        // array must come back empty rather than null, so the save has to tell an empty list apart
        // from an unset one.
        chart.setRowItemIds(new String[] { "r1", "", "r3" });
        chart.setColumnHeaderConfig(new String[0]);
        chart.setCollapsedRowIds(new String[] { "r3" });
        chart.setColumnWidths(new int[] { 80, 120 });
        // -1 is stored next to 0xff0000 as an ordinary colour value and must come back unchanged.
        chart.setRowColors(new int[] { 0xff0000, -1 });
        chart.setRowHeaderWidth(150);
        chart.setColumnFilter("Cost");
        chart.setSortMode(2);
        chart.setDirectoryMode(true);
        chart.setRelationshipSetId("raci");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);

        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        // The loaded chart is found by the first chart's id. Settings never set here (scope
        // diagram ids, row header config, row heights and row filter) must still be null after the
        // load.
        ChartDiagram loaded = (ChartDiagram) opened.findElement(chart.getId());
        assertEquals(2, loaded.getScopeKind());
        assertArrayEquals(new String[] { "p1", "p2" }, loaded.getScopePackageIds());
        assertNull(loaded.getScopeDiagramIds());
        assertArrayEquals(new String[] { "r1", "", "r3" }, loaded.getRowItemIds());
        assertArrayEquals(new String[0], loaded.getColumnHeaderConfig());
        assertNull(loaded.getRowHeaderConfig());
        assertArrayEquals(new String[] { "r3" }, loaded.getCollapsedRowIds());
        assertArrayEquals(new int[] { 80, 120 }, loaded.getColumnWidths());
        assertNull(loaded.getRowHeights());
        assertArrayEquals(new int[] { 0xff0000, -1 }, loaded.getRowColors());
        assertEquals(150, loaded.getRowHeaderWidth());
        assertEquals("Cost", loaded.getColumnFilter());
        assertNull(loaded.getRowFilter());
        assertEquals(2, loaded.getSortMode());
        assertTrue(loaded.isDirectoryMode());
        assertEquals("raci", loaded.getRelationshipSetId());
    }
}
