package app.filter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import app.diagram.ModelGrid;
import app.project.Project;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.SortColumnElement;

/** A grid's scope choice and its sort columns, as its panel stores and reads them, kept through save and open. */
class GridScopeAndSortTest {

    @Test
    void theScopeChoiceAndTheSortColumnsOpenAgain() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelGrid grid = GridDiagramUtil.createGridDiagramIn(model.createElement("EAPhase"), project, null, "Requirement", null);
        // The panel stores the scope combo's code as the grid's row count (the mode the grid picks
        // its rows by) and reads it back as the scope type.
        grid.setRowCount(3);
        assertEquals(3, grid.getScopeType());
        ModelElement2 made = GridDiagramUtil.findSortColumnContainer(model, true).createChild(SortColumnElement.MODEL_TYPE);
        assertTrue(made instanceof SortColumnElement);
        SortColumnElement sort = (SortColumnElement) made;
        sort.setColumnAddress("Requirement$name");
        sort.setAscending(false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);

        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(3, ((ModelGrid) opened.findElement(grid.getId())).getScopeType());
        SortColumnElement loaded = (SortColumnElement) opened.findElement(sort.getId());
        assertEquals("Requirement$name", loaded.getColumnAddress());
        assertFalse(loaded.isAscending());
        assertSame(GridDiagramUtil.findSortColumnContainer(opened, false), loaded.getParent());
    }
}
