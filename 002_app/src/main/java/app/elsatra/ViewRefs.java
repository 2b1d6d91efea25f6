package app.elsatra;

import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.DefinitionTypeR;

/**
 * Holds a view definition type and viewpoint reference.
 */
class ViewRefs {
    /**
     * Both references start as null and are set by callers.
     */
    DefinitionTypeR view;
    ArtifactElementR viewpoint;
}
