/*
 * Creates grids for a model type under an EAPhase section and checks the generated names, the
 * columns each grid resolves to, and how a grid that lost a basic column is repaired. Columns are
 * compared as "name/key" strings built by keysOf. A second grid for the same type in the same
 * section gets a numeric suffix so that the two names differ. The glossary grid counts as simple
 * and is the only one returned by the glossary lookup, while the Actor grid does not count as
 * simple.
 */
package app.workitem;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.diagram.ModelGrid;
import app.project.Project;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ModelElement2;

/** Element grids: made for a model type with that type's basic columns, kept apart by name. */
class GridDiagramUtilTest {

    /**
     * String concatenation turns a missing key into the text "null", which is why the Actor grid's
     * third column reads "Related Use Cases/null".
     */
    private static String[] keysOf(AttributeDefinition[] columns) {
        String[] keys = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            keys[i] = columns[i].getName() + "/" + columns[i].getKey();
        }
        return keys;
    }

    @Test
    void aNewGridGetsItsTypesColumnsAndANameNoSiblingGridHas() {
        Project project = new Project();
        ModelElement2 section = project.getProjectModel().createElement("EAPhase");
        ModelGrid actors = GridDiagramUtil.createGridDiagramIn(section, project, null, "Actor", null);
        assertEquals("Actors Grid", actors.getName());
        assertArrayEquals(new String[] { "ID/userID", "Name/name", "Related Use Cases/null" },
                keysOf(GridDiagramUtil.resolveColumns(actors, project)));
        // "Actors Grid" is already taken in this section, so the second Actor grid is named
        // "Actors Grid2".
        assertEquals("Actors Grid2", GridDiagramUtil.createGridDiagramIn(section, project, null, "Actor", null).getName());

        ModelGrid glossary = GridDiagramUtil.createGridDiagramIn(section, project, null, "Glossary", null);
        assertEquals("Glossary Grid", glossary.getName());
        assertArrayEquals(new String[] { "Name/name", "Aliases/aliases", "Label/labels", "Description/documentation" },
                keysOf(GridDiagramUtil.resolveColumns(glossary, project)));
        // Only the glossary grid comes back; neither Actor grid is included.
        assertArrayEquals(new ModelGrid[] { glossary }, GridDiagramUtil.getGlossaryGrids(project));
        assertTrue(GridDiagramUtil.isSimpleGrid(glossary));
        assertFalse(GridDiagramUtil.isSimpleGrid(actors));
    }

    @Test
    void missingBasicColumnsAreAddedOnceAndExistingOnesKept() {
        Project project = new Project();
        ModelElement2 section = project.getProjectModel().createElement("EAPhase");
        ModelGrid grid = GridDiagramUtil.createGridDiagramIn(section, project, null, "Requirement", null);
        // A freshly created grid already has all of its basic columns, so nothing is added and the
        // call returns false.
        assertFalse(GridDiagramUtil.addMissingColumns(project, grid));
        String[] columns = grid.getColumnsAddress();
        // Without its name column, the grid gets a new one back in second place.
        grid.setColumnsAddress(new String[] { columns[0], columns[2] });
        // The result true reports that a column was added, and the rebuilt Name column lands
        // between the two kept ones, giving three columns again.
        assertTrue(GridDiagramUtil.addMissingColumns(project, grid));
        assertArrayEquals(new String[] { "ID/userID", "Name/name", "Stereotypes/stereotypes" },
                keysOf(GridDiagramUtil.resolveColumns(grid, project)));
        // The kept entries keep their original address strings; only the re-added column gets a
        // new one.
        assertEquals(columns[0], grid.getColumnsAddress()[0]);
        assertEquals(columns[2], grid.getColumnsAddress()[2]);
    }
}
