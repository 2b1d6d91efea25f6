package app.chooser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import app.context.ApplicationContext;
import app.history.HistoryListener;
import app.i18n.Translator;

/**
 * The workbench's undo history: the edits made in its editors, undone and redone from the Edit
 * menu, whose Undo and Redo entries follow what can be undone and redone.
 */
final class UndoSupport implements HistoryListener {

    private static final UndoSupport INSTANCE = new UndoSupport();

    /** The program's history: what its editors record there, the menu undoes and redoes. */
    private final ApplicationContext edits = ApplicationContext.getInstance();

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
        edits.addListener(this);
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
        undoAction.putValue(Action.NAME, edits.canUndo() ? translate("Undo") + " " + edits.getUndoNames()[0] : translate("Undo"));
        redoAction.setEnabled(edits.canRedo());
        redoAction.putValue(Action.NAME, edits.canRedo() ? translate("Redo") + " " + edits.getRedoNames()[0] : translate("Redo"));
    }

    public void undoStarting(ApplicationContext ctx) {
    }

    public void undoFinished(ApplicationContext ctx) {
        update();
    }

    public void redoStarting(ApplicationContext ctx) {
    }

    public void redoFinished(ApplicationContext ctx) {
        update();
    }

    public void editAdded(ApplicationContext ctx) {
        update();
    }

    public void historyReset(ApplicationContext ctx) {
        update();
    }

    private static String translate(String text) {
        return Translator.getInstance().translate(text);
    }
}
