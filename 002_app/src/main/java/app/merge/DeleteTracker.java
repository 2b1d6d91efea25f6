package app.merge;

import app.diagram.DeleteHandler;
import app.workitem.transit.DeleteContext;

/**
 * The delete context of a merge's removals: it keeps the elements taken out on the way, as every
 * delete context does; a merge's removals are confirmed with no view.
 */
class DeleteTracker extends DeleteContext {

    DeleteTracker(ModelMerger merger) {
        super(null);
    }

    DeleteTracker(DeleteHandler handler, ElementMapping mapping) {
        super(null);
    }
}
