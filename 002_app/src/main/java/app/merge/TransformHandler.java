package app.merge;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;

/**
 * Merges a diagram of the merged project into the project's diagram of the same id: an element
 * both have is merged into the project's (ItemBinder), an element only the merged one has comes
 * over, unless it is a comment or layer the merged project threw away.
 */
class TransformHandler {
    private static final TransformHandler INSTANCE = new TransformHandler();

    static TransformHandler getInstance() {
        return INSTANCE;
    }

    void merge(Diagram target, Diagram source, TrashFilter filter) {
        DeleteTracker tracker = new DeleteTracker(null, filter.getMapping());
        for (DiagramElement2 element : source.getElements()) {
            if (filter.isTrashed(element.getId())) {
                continue;
            }
            DiagramElement2 existing = target.getElementById(element.getId());
            if (existing != null) {
                ItemBinder.getInstance().merge(existing, element, tracker, null);
            } else {
                target.addElement(element);
                filter.getMapping().register(element);
            }
        }
    }
}
