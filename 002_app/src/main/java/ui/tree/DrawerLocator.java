package ui.tree;

import java.awt.Component;

import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.undo.UndoTransaction;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelElement2;

/**
 * Shows the drawer a deliverable is filed in, in the tree of its process's documentation cabinet,
 * over its tile; choosing another drawer (or none) and OK files it there as one edit of the history.
 */
public final class DrawerLocator {

    private DrawerLocator() {
    }

    public static void revealInTree(Component tile, ArtifactDocument deliverable) {
        ArchitectureElement process = processOf(deliverable);
        if (process == null) {
            return;
        }
        TreePanel panel = new TreePanel(process, deliverable.getDiagramElement());
        DialogBuilder builder = DialogBuilder.create(tile, true);
        builder.setContent(panel);
        builder.show();
        if (panel.getResult() == DialogBase.OK && panel.getSelectedDrawer() != deliverable.getDiagramElement()) {
            UndoTransaction transaction = new UndoTransaction();
            transaction.begin(0);
            try {
                app.context.ApplicationContext.getInstance().record(new ModuleUndo(deliverable));
                deliverable.setModule(panel.getSelectedDrawer());
            } finally {
                transaction.commit();
            }
        }
    }

    /** The process (architecture element) the deliverable belongs to. */
    static ArchitectureElement processOf(ModelElement2 deliverable) {
        for (ModelElement2 up = deliverable.getParent(); up != null; up = up.getParent()) {
            if (up instanceof ArchitectureElement) {
                return (ArchitectureElement) up;
            }
        }
        return null;
    }

    /** The drawer a deliverable was filed in before a change: undo files it there again, redo back. */
    private static final class ModuleUndo extends app.history.UndoAction {
        private final ArtifactDocument deliverable;
        private DiagramElement module;

        ModuleUndo(ArtifactDocument deliverable) {
            this.deliverable = deliverable;
            this.module = deliverable.getDiagramElement();
        }

        @Override
        public void swap() {
            DiagramElement replaced = deliverable.getDiagramElement();
            deliverable.setModule(module);
            module = replaced;
        }

        @Override
        public String getName() {
            return "Select Drawer";
        }
    }
}
