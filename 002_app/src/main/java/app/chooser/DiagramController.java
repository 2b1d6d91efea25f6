package app.chooser;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import app.diagram.Diagram;
import app.editorapi.UndoableEdit;
import app.i18n.Translator;
import app.project.Project;
import app.context.ApplicationContext;
import app.history.UndoAction;

/** What the bridge does with the workbench's diagrams: show them, apply edits to them, close and refresh them. */
class DiagramController {

    private final ProjectContext context;

    DiagramController(ProjectContext context) {
        this.context = context;
    }

    /** Shows the diagram of the project: in its window where the project is the one shown, else says so over the parent. */
    void showDiagram(Component parent, Project project, Diagram diagram) {
        if (project != context.getProject()) {
            JOptionPane.showMessageDialog(parent, Translator.getInstance().translate("The diagram is of another project") + ": "
                    + diagram.getName());
            return;
        }
        context.goToDiagram(diagram);
    }

    /**
     * Applies the edits to the diagram and puts them in the workbench's history as one change
     * (Edit > Undo takes them all back, last first); the diagram is drawn again.
     */
    void applyEdits(Component source, Diagram diagram, UndoableEdit[] edits) {
        for (UndoableEdit edit : edits) {
            edit.redo();
        }
        ApplicationContext.getInstance().record(new EditsAction(edits));
        refresh(source, diagram);
    }

    /** The plug-in side's edits in the history: the first swap undoes them (last first), the next does them again. */
    static final class EditsAction extends UndoAction {

        private final UndoableEdit[] edits;

        private boolean applied = true;

        EditsAction(UndoableEdit[] edits) {
            this.edits = edits.clone();
        }

        @Override
        public void swap() {
            if (applied) {
                for (int i = edits.length - 1; i >= 0; i--) {
                    edits[i].undo();
                }
            } else {
                for (UndoableEdit edit : edits) {
                    edit.redo();
                }
            }
            applied = !applied;
        }

        @Override
        public String getName() {
            return edits.length > 0 ? edits[0].getPresentationName() : super.getName();
        }
    }

    /** Whether the diagrams may close: the project's unsaved changes are saved or let go first (asked over the source). */
    boolean canClose(Component source, Project project) {
        if (project == null || !project.hasUnsavedChanges()) {
            return true;
        }
        int answer = JOptionPane.showConfirmDialog(source, Translator.getInstance().translate("Save changes to the project?"),
                Translator.getInstance().translate("Close"), JOptionPane.YES_NO_CANCEL_OPTION);
        return answer == JOptionPane.NO_OPTION || answer == JOptionPane.YES_OPTION && context.saveProject();
    }

    /** Draws the diagram's window again (where it is open), and the menus follow the edit state. */
    void refresh(Component source, Diagram diagram) {
        app.editor.Editor editor = context.editorRuntime.getDiagramEditor().findEditor(diagram);
        if (editor instanceof app.frame.DiagramFrame) {
            ((app.frame.DiagramFrame) editor).onRefresh();
        }
        EditorRuntime.refresh();
    }

    /** Makes the frame's diagram editors the active ones again (after they were reset). */
    void activate(JFrame frame) {
        frame.toFront();
        context.refreshViews();
    }
}
