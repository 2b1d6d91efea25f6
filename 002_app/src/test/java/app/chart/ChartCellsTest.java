/*
 * Builds a model with a role, two tasks, a relationship set listing one code, and two chart
 * relationships between the role and the first task in opposite directions. It checks
 * ChartCells.buildCells with and without that set. It then checks buildViewModel on a chart
 * diagram whose stored rows include an id that no element has.
 */
package app.chart;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.artifact.ArtifactSource;
import app.diagram.ChartDiagram;
import app.export.ChartExportModel;
import app.project.Project;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A chart's cells come from the chart relationships between its items, whichever end holds them,
 * and only with the codes of the chart's relationship set; the chart as an artifact source (what
 * the archive's process provider copies) is read from the diagram's stored rows and columns.
 */
class ChartCellsTest {

    @Test
    void cellsAndTheArtifactSourceComeFromTheStoredChart() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 role = model.createModelElement("EARole", "Analyst");
        ModelElement2 task = model.createModelElement("BPTask", "Design");
        ModelElement2 gone = model.createModelElement("BPTask", "Test");
        ChartRelationshipSet chart = (ChartRelationshipSet) model.createElement("ChartRelationshipSet");
        // Two codes: responsible is listed in the set, foreign is not, so only responsible may
        // reach a cell.
        MetaModelAttribute responsible = (MetaModelAttribute) model.createElement(MetaModelAttribute.MODEL_TYPE);
        MetaModelAttribute foreign = (MetaModelAttribute) model.createElement(MetaModelAttribute.MODEL_TYPE);
        chart.getRelationshipList(true).addMetaModelElement(responsible);
        // Task to role carries responsible, and role to task carries foreign; the cell for this
        // pair keeps only responsible.
        relate(model, task, role, responsible);
        relate(model, role, task, foreign);

        MetaModelProxy[] columns = { role.getMetaModelProxy() };
        MetaModelProxy[] rows = { task.getMetaModelProxy(), gone.getMetaModelProxy() };
        // Cells are indexed column first, then row: with 1 column and 2 rows, cells[0][1] exists,
        // and it is the row of "Test".
        CellValue[][] cells = ChartCells.buildCells(columns, rows, project, chart);
        assertArrayEquals(new MetaModelAttribute[] { responsible }, cells[0][0].getCodes());
        // "Test" has no relationship, so its cell is null.
        assertNull(cells[0][1]);
        // With no relationship set, no code is kept and even the related pair's cell is null.
        assertNull(ChartCells.buildCells(columns, rows, project, null)[0][0]);

        ChartDiagram diagram = (ChartDiagram) project.getDiagramSet().createDiagram(ChartDiagram.DIAGRAM_TYPE_NAME, "Chart", false, false);
        // "missing" names no element, so the source's rows hold only the task.
        diagram.setVisibleRowIds(new String[] { task.getId(), "missing" });
        diagram.setVisibleColumnIds(new String[] { role.getId() });
        diagram.setRowHeights(new int[] { 30 });
        diagram.setRelationshipSetId(chart.getId());
        ArtifactSource source = ChartCells.buildViewModel(diagram);
        assertArrayEquals(new MetaModelProxy[] { task.getMetaModelProxy() }, source.getPrimaryProxies());
        assertArrayEquals(new MetaModelProxy[] { role.getMetaModelProxy() }, source.getSecondaryProxies());
        assertEquals(0, source.getPrimaryLinks().length);
        // The artifact source's cell 0,0 gives the same single code, read back through the
        // diagram's stored relationship set id.
        assertArrayEquals(new MetaModelAttribute[] { responsible },
                ((ChartExportModel) source).getCell(0, 0).getCodes());
    }

    /**
     * Creates the relationship in the model and sets its ends and code.
     */
    private static void relate(ModelRepository model, ModelElement2 from, ModelElement2 to, MetaModelAttribute code) {
        ChartRelationship relationship = (ChartRelationship) model.createElement("ChartRelationship");
        relationship.setSource(from);
        relationship.setTarget(to);
        relationship.setAttribute(code);
    }
}
