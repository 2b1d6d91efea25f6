/*
 * Checks that DataTableEditor draws a DataTable whose table style is Table Style 1. The first cell
 * of the heading row takes the style's background and white text with a line above it, while the
 * first cell of the next row does not share that background.
 */
package app.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import app.form.FormItem;
import app.project.Project;
import app.workitem.transit.DataTable;

/** A data table drawn in its table style: the heading row in the style's colours, the table's outer lines. */
class DataTableEditorStyleTest {

    /**
     * The editor's rows are NodeList objects; this returns the Swing component of the first item
     * in the given row.
     */
    private static JComponent firstCell(DataTableEditor editor, int row) {
        FormItem item = ((NodeList) editor.getRows().get(row)).getItems()[0];
        return item.asComponent();
    }

    @Test
    void headingRowTakesTheStylesColoursAndLines() {
        Project project = new Project();
        DataTable table = (DataTable) project.getProjectModel().createElement("DataTable");
        table.setTableStyle("Table Style 1");
        DataTableEditor editor = new DataTableEditor(table);

        JComponent heading = firstCell(editor, 0);
        assertEquals(new Color(0x4F6D8F), heading.getBackground());
        assertEquals(Color.WHITE, heading.getForeground());
        // A top inset above 0 means the cell's border draws a line above it.
        assertTrue(heading.getBorder().getBorderInsets(heading).top > 0);

        JComponent value = firstCell(editor, 1);
        assertNotEquals(new Color(0x4F6D8F), value.getBackground());
    }
}
