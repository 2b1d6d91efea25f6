package app.edit;

import app.i18n.Translator;
import app.undo.UndoLabel;
import app.workitem.transit.ContainerModel;

/**
 * The name of an edit of the labels of glossary terms: the action, and the term where there is
 * one ("Add Label Order"), else the number of terms ("Add Label (3 terms)").
 */
public class LabelEdit extends UndoLabel {

    public LabelEdit(ContainerModel[] terms, String action, int mode) {
        super(describe(terms, Translator.getInstance().translate(action)));
    }

    private static String describe(ContainerModel[] terms, String action) {
        if (terms == null || terms.length == 0) {
            return action;
        }
        return terms.length == 1 ? action + " " + terms[0].getName() : action + " (" + terms.length + " terms)";
    }
}
