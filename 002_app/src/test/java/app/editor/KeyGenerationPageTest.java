/*
 * The test starts the workbench, opens a grid diagram of DBColumn, creates a table with an "id"
 * column and a sequence, and opens the column's Key Generation page through GridRowPages. On the
 * event thread it makes the column a primary key, picks the sequence generator, key and allocation
 * size, applies and closes. Undo is run through ApplicationContext and Redo through the menu bar,
 * and a fresh page shows the redone state. close disposes the main window after the test.
 */
package app.editor;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.contextmenu.ElementMenuBuilder;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.properties.PropertySheet;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.DBColumn;
import app.workitem.transit.ModelElement2;

/**
 * A database column's grid row menu opens the Key Generation page of its specification: made a
 * primary key, its ID generator and the generator's settings are written by Apply as one edit, which
 * Undo takes back and Redo makes again.
 */
class KeyGenerationPageTest {

    /**
     * Set by the test when the workbench starts; close disposes its main window only when it is
     * set.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aColumnsMenuOpensItsKeyGenerationWhichApplyWrites() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // A grid of DBColumn elements, so the column made below gets a row with its menu.
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "DBColumn"));
        DBColumn id = (DBColumn) onEdt(() -> context.getProject().getProjectModel().createElement("DBTable", "Orders")
                .createChild("DBColumn", "id"));
        // The sequence is made so that the key combo has something to offer; the test expects it
        // as the first item.
        onEdt(() -> context.getProject().getProjectModel().createElement("DBSequence", "ORDER_SEQ"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        GridRowPages.clickRowEntry(context, id, "Key Generation...");
        JDialog dialog = GridRowPages.showing(PropertySheet.class);
        assertNotNull(dialog, "the Key Generation page opens");
        // The dialog's title names the page and the column.
        assertEquals("Key Generation - id", dialog.getTitle());
        JDialog shown = dialog;
        onEdt(() -> {
            IdGeneratorEditor generator = find(shown, IdGeneratorEditor.class);
            // The generator combo stays disabled until the column is a primary key; ticking the
            // box enables it.
            assertFalse(generator.generatorCombo.isEnabled(), "no generator for a column that is no primary key");
            find(shown, JCheckBox.class, "Primary key").doClick();
            assertTrue(generator.generatorCombo.isEnabled());
            generator.generatorCombo.setSelectedItem("sequence");
            GeneratorKeyComboBox key = find(shown, GeneratorKeyComboBox.class);
            assertEquals("ORDER_SEQ", key.getItemAt(0).toString(), "the model's sequences are the keys offered");
            key.setSelectedItem(key.getItemAt(0));
            find(find(shown, AllocationSizeField.class), JTextField.class).setText("50");
            // Apply writes all the page's settings as one edit, and the dialog is disposed
            // straight after.
            find(shown, PropertySheet.class).apply();
            shown.dispose();
            return null;
        });
        // The four properties checked here come from the single Apply above.
        assertTrue(id.getModelPropertyAsBoolean("primaryKey"));
        assertEquals("sequence", id.getModelPropertyAsStringSelection("idGenerator"));
        assertEquals("ORDER_SEQ", id.getModelPropertyAsString("idGeneratorKey"));
        assertEquals(50, id.getAllocationSize());
        onEdt(() -> {
            ApplicationContext.getInstance().undo();
            return null;
        });
        // One Undo takes back all four settings: the primary key flag and the allocation size,
        // which returns to -1.
        assertFalse(id.getModelPropertyAsBoolean("primaryKey"), "Undo takes the whole Apply back");
        assertEquals(-1, id.getAllocationSize());
        onEdt(() -> {
            // Redo is clicked through the menu bar entry found by the VK_Y key code, not through
            // ApplicationContext.
            app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Y).doClick();
            return null;
        });
        // Redo ticks it again: the page opened anew shows it so
        GridRowPages.clickRowEntry(context, id, "Key Generation...");
        JDialog again = GridRowPages.showing(PropertySheet.class);
        // The dialog is disposed first; its components remain, so the check box can still be read.
        assertTrue(onEdt(() -> {
            again.dispose();
            return find(again, JCheckBox.class, "Primary key").isSelected();
        }), "Redo makes the column a primary key again");
        // Redo also brings back the allocation size of 50.
        assertEquals(50, id.getAllocationSize());
    }
}
