/*
 * Opens the specification editor for one element on its References page and queues the add
 * operation chosen by the action code to run on the Swing event thread later. Editing is wrapped
 * in one undo transaction labelled Edit Property Values, begun before the editor is shown and
 * committed after show returns.
 */
package app.contextmenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.undo.UndoLabel;
import app.references.ReferencesPanel;
import app.ui.PropertyPanel;
import app.ui.TermCreation;
import app.ui.TermCreator;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

class ReferenceActionListener implements ActionListener {
    private final ModelElement2 element;
    private final ModelRepository repository;
    /**
     * Code read by ReferenceDispatchTask; values 0 to 5 each select one add operation, and any
     * other value makes the task do nothing.
     */
    final int action;
    private final Component comp;

    public ReferenceActionListener(ModelElement2 element, ModelRepository repository, Component comp, int action) {
        this.element = element;
        this.repository = repository;
        this.comp = comp;
        this.action = action;
    }

    public void actionPerformed(ActionEvent e) {
        this.editReferences();
    }

    private void editReferences() {
        Component window = SwingUtilities.getRoot(this.comp);
        TermCreator termCreator = TermCreator.getInstance();
        // A null creation result ends the method with no editor, queued task or transaction.
        TermCreation tc = termCreator.create(element, null);
        if (tc != null) {
            PropertyPanel comps = tc.getEditor().getPanel("References");
            if (comps instanceof ReferencesPanel) {
                final ReferencesPanel refPanel = (ReferencesPanel) comps;
                // invokeLater runs the add operation after the current event has been handled
                // rather than now; if the References page is not a ReferencesPanel, the editor
                // still opens without it.
                SwingUtilities.invokeLater(new ReferenceDispatchTask(this, refPanel));
            }

            UndoTransaction undoTransaction = new UndoTransaction();
            undoTransaction.setLabel(new UndoLabel("Edit Property Values"));
            undoTransaction.begin(0);

            // The editor's selection is cleared before it is shown on the References page with the
            // root window as parent.
            tc.getEditor().setSelection((Object) null);
            termCreator.show(tc, window, null, "References", null, false);
            undoTransaction.commit();
        }
    }
}
