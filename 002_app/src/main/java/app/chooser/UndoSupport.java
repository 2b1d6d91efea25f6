package app.chooser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.undo.UndoManager;

import app.i18n.Translator;

/**
 * The workbench's undo history: the edits made in its editors, undone and redone from the Edit
 * menu, whose Undo and Redo entries follow what can be undone and redone.
 */
final class UndoSupport {

    private static final UndoSupport INSTANCE = new UndoSupport();

    private final UndoManager edits = new UndoManager();

    private final Action undoAction = new AbstractAction(translate("Undo")) {
        public void actionPerformed(ActionEvent e) {
            if (edits.canUndo()) {
                edits.undo();
            }
            update();
        }
    };

    private final Action redoAction = new AbstractAction(translate("Redo")) {
        public void actionPerformed(ActionEvent e) {
            if (edits.canRedo()) {
                edits.redo();
            }
            update();
        }
    };

    private UndoSupport() {
        update();
    }

    static UndoSupport getInstance() {
        return INSTANCE;
    }

    Action getUndoAction() {
        return undoAction;
    }

    Action getRedoAction() {
        return redoAction;
    }

    /** Enables Undo and Redo, named after the edit each would take back or do again. */
    void update() {
        undoAction.setEnabled(edits.canUndo());
        undoAction.putValue(Action.NAME, edits.canUndo() ? edits.getUndoPresentationName() : translate("Undo"));
        redoAction.setEnabled(edits.canRedo());
        redoAction.putValue(Action.NAME, edits.canRedo() ? edits.getRedoPresentationName() : translate("Redo"));
    }

    private static String translate(String text) {
        return Translator.getInstance().translate(text);
    }
}
