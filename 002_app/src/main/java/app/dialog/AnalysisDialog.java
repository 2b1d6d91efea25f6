/*
 * Runs an AnalysisTask and shows the lines it returns, one to a line, in a read-only scrolling
 * text area inside a dialog titled Analysis in the user's language; setTask must come before
 * showDialog.
 */
package app.dialog;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import app.i18n.Translator;
import app.ui.AnalysisTask;

/**
 * Shows the result of an analysis of elements, a line each.
 */
public class AnalysisDialog {

    private final Component parent;
    private final boolean modal;
    private AnalysisTask task;

    private AnalysisDialog(Component parent, boolean modal) {
        this.parent = parent;
        this.modal = modal;
    }

    public static AnalysisDialog create(Component parent, boolean modal) {
        return new AnalysisDialog(parent, modal);
    }

    public void setTask(AnalysisTask task) {
        this.task = task;
    }

    /** Runs the task and shows its result. */
    public void showDialog() {
        // The task runs on the thread that calls showDialog, and it must have been set beforehand.
        JTextArea result = new JTextArea(String.join("\n", task.run()));
        result.setEditable(false);
        // A window parent owns the dialog itself, any other parent lends its enclosing window, and
        // a null parent leaves the dialog without an owner.
        Window owner = parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, Translator.getInstance().translate("Analysis"));
        dialog.setModal(modal);
        dialog.getContentPane().add(new JScrollPane(result));
        dialog.setSize(480, 360);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}
