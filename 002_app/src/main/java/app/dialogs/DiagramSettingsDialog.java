/*
 * Asks for a new diagram name in an OK/Cancel panel and, once the user confirms a changed,
 * non-blank name, renames the diagram as one undoable step.
 */
package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.box.Dialogs;
import app.diagram.Diagram;
import app.i18n.Messages;
import app.project.Project;
import app.undo.UndoTransaction;
import app.workitem.transit.TicketedElement;

/** The settings of a diagram: its name, renamed as one undoable step. */
public final class DiagramSettingsDialog {
    private DiagramSettingsDialog() {
    }

    public static void show(Component parent, Project project, Diagram diagram, Object selection) {
        JTextField name = new JTextField(diagram.getName(), 24);
        JPanel panel = new JPanel(new BorderLayout(6, 0));
        panel.add(new JLabel(Messages.get("Name:")), BorderLayout.WEST);
        panel.add(name, BorderLayout.CENTER);
        // Cancelling, a blank name, or the current name after trimming leaves the diagram
        // untouched; for example, " Main " typed for a diagram named Main changes nothing.
        if (Dialogs.confirmPanel(parent, panel, Messages.get("Diagram Settings"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
                && !name.getText().trim().isEmpty() && !name.getText().trim().equals(diagram.getName())) {
            UndoTransaction transaction = new UndoTransaction();
            try {
                transaction.begin();
                // Elements of this kind record their old name for undo before the rename, while
                // the transaction is open.
                if (diagram instanceof TicketedElement) {
                    ((TicketedElement) diagram).rememberUndoSetName();
                }
                diagram.setName(name.getText().trim());
            } finally {
                // The transaction is ended even when the rename throws.
                transaction.end();
            }
        }
    }
}
