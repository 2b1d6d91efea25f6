package app.elsatra;

import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.TimerElement;

/**
 * Holds references to a timer element and an HTML text artifact.
 */
class DocumentRefs {
    /**
     * Both references start as null and are set by callers.
     */
    TimerElement document;
    HtmlTextArtifact documentVersion;
}
