/*
 * Drives an in-place rename through NodeLabel. showEditor puts a NameEditor into the layered
 * pane's drag layer and hides the label. Enter, delivered straight to the editor's key listeners
 * inside an open undo transaction, writes the text to the model and removes the editor again.
 * Spaces are trimmed and collapsed: "  Machine   wear " becomes "Machine wear". Undo through the
 * shared ApplicationContext restores "Machine", and reset after each test clears the history.
 */
package app.arrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLayeredPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.undo.UndoTransaction;
import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.ModelRepository;

/** A fishbone category renamed in place on its label: the model takes the name, undo puts it back. */
class CategoryRenameTest {

    private final ApplicationContext history = ApplicationContext.getInstance();

    @AfterEach
    void clearHistory() {
        history.reset();
    }

    @Test
    void renameInPlaceIsWrittenToTheModelAndUndone() {
        FishboneCategoryModel category = (FishboneCategoryModel) new ModelRepository().createElement("FishboneCategory");
        category.setNickname("Machine");
        JLayeredPane layers = new JLayeredPane();
        NodeLabel label = NodeLabel.create(new LabelHost() {
            public JLayeredPane getLayerPane() { return layers; }
            public double getZoom() { return 1.0; }
            public boolean isEditable() { return true; }
        }, category);
        layers.add(label);

        label.showEditor(false);
        // The editor is the only component in the drag layer, hence index 0.
        NameEditor editor = (NameEditor) layers.getComponentsInLayer(JLayeredPane.DRAG_LAYER)[0];
        assertEquals("Machine", editor.getText());
        assertFalse(label.label.isVisible());
        editor.setText("  Machine   wear ");
        UndoTransaction transaction = new UndoTransaction();
        // The transaction is opened before Enter so the rename is recorded on commit; history.undo
        // reverses that record.
        transaction.begin();
        KeyEvent enter = new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        // The listeners are called directly rather than through the event queue, so the rename is
        // done when the loop ends.
        for (KeyListener listener : editor.getKeyListeners()) {
            listener.keyPressed(enter);
        }
        transaction.commit();

        assertEquals("Machine wear", category.getNickname());
        assertTrue(label.label.isVisible());
        assertEquals(0, layers.getComponentCountInLayer(JLayeredPane.DRAG_LAYER));
        history.undo();
        assertEquals("Machine", category.getNickname());
    }
}
