/*
 * Checks that a matrix diagram's settings, set through one group of setters, are saved with its
 * repository and read back through differently named getters after loading into a second
 * repository.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import app.workitem.transit.ModelRepository;

class MatrixSettingsTest {

    /** A matrix's settings, set under the dialog's names, open again under the names its controller and exporter read. */
    @Test
    void matrixSettingsAreSavedWithTheDiagramAndOpenAgain() throws Exception {
        ModelRepository model = new ModelRepository();
        MatrixDiagram matrix = (MatrixDiagram) model.createElement(DiagramElement.modelTypeOf(MatrixDiagram.DIAGRAM_TYPE_NAME));
        assertTrue(matrix.isRowHeaderVisible());
        assertNull(matrix.getRowElementIds());
        assertNull(matrix.getRowModelType());
        // Row names come back as row element ids and, joined with a comma and a space, as the row
        // model type. The empty column names come back as an empty array, with a null column model
        // type.
        matrix.setRowNames(new String[] { "Actor", "UseCase" });
        matrix.setColumnNames(new String[0]);
        matrix.setRowStereotypes(new String[] { "a, b", "" });
        // The by-type byte 2 is read back as matrix type 2, and include children is read back as
        // include child elements while view elements stay false.
        matrix.setByType(Byte.valueOf((byte) 2));
        matrix.setRelationship("Association");
        matrix.setIncludeChildren(true);
        matrix.setScope(1);
        matrix.setColumnWidths(new int[] { 40, 120 });
        // The row header starts visible and is turned off here, while the column header, never
        // set, must still be visible after the load.
        matrix.setRowHeaderVisible(false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);

        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        MatrixDiagram loaded = (MatrixDiagram) opened.findElement(matrix.getId());
        assertArrayEquals(new String[] { "Actor", "UseCase" }, loaded.getRowElementIds());
        assertEquals("Actor, UseCase", loaded.getRowModelType());
        assertArrayEquals(new String[0], loaded.getColumnElementIds());
        assertNull(loaded.getColumnModelType());
        assertArrayEquals(new String[] { "a, b", "" }, loaded.getRowStereotypes());
        assertEquals(2, loaded.getMatrixType());
        assertEquals("Association", loaded.getRelationshipType());
        assertTrue(loaded.isIncludeChildElements());
        assertFalse(loaded.isIncludeViewElements());
        assertEquals(1, loaded.getScope());
        assertArrayEquals(new int[] { 40, 120 }, loaded.getColumnWidths());
        assertNull(loaded.getRowHeights());
        assertFalse(loaded.isRowHeaderVisible());
        assertTrue(loaded.isColumnHeaderVisible());
    }
}
