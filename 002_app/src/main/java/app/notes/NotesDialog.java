package app.notes;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.handlers.NoteHandler;
import app.i18n.Translator;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** Edits the notes of an element in a dialog; they are written on OK. */
public final class NotesDialog {

    private NotesDialog() {
    }

    /** The element's notes; read only where readOnly. */
    public static void show(ModelElement2 element, boolean readOnly, ModelRepository model, Component parent) {
        open(element, null, readOnly, model, parent, false);
    }

    /**
     * The notes of the handler's element (the handler may be the element itself); with
     * onlyApplyCaption nothing is written back, the dialog shows them only.
     */
    public static void show(Object handler, boolean onlyApplyCaption, ModelRepository model, Component parent,
            boolean selectEntry) {
        ModelElement2 element = handler instanceof ModelElement2 ? (ModelElement2) handler : null;
        if (element != null) {
            open(element, handler instanceof NoteHandler ? (NoteHandler) handler : null, onlyApplyCaption, model, parent,
                    selectEntry);
        }
    }

    private static void open(ModelElement2 element, NoteHandler handler, boolean readOnly, ModelRepository model,
            Component parent, boolean selectEntry) {
        NotesPanel panel = new NotesPanel(element, null, model, false);
        int answer = JOptionPane.showConfirmDialog(parent, panel, Translator.getInstance().translate("Notes") + " - "
                + element.getName(), readOnly ? JOptionPane.DEFAULT_OPTION : JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        if (!readOnly && answer == JOptionPane.OK_OPTION) {
            panel.write(element, handler, model);
        }
    }
}
