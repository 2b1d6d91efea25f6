package app.merge;

import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/**
 * Merges a diagram element of the merged project into the project's element of the same id: it
 * takes the incoming element's place, size and visibility, and shows the project's counterpart of
 * the incoming element's model element.
 */
class ItemBinder {
    private static final ItemBinder INSTANCE = new ItemBinder();

    static ItemBinder getInstance() {
        return INSTANCE;
    }

    void merge(DiagramElement2 target, DiagramElement2 source, DeleteTracker tracker, ModelMerger merger) {
        target.setBounds(source.getX(), source.getY(), source.getWidth(), source.getHeight());
        target.setVisible(!source.isHidden());
        ModelElement2 shown = source.getModelElement();
        ModelElement2 current = target.getModelElement();
        if (shown != null && (current == null || !shown.getId().equals(current.getId()))) {
            ModelElement2 counterpart = target.getDiagram() == null || target.getDiagram().getModelRepository() == null
                    ? null : target.getDiagram().getModelRepository().findById(shown.getId());
            if (counterpart != null) {
                target.setModelElement(counterpart);
            }
        }
    }
}
