package app.elsatra;

import app.workitem.transit.ArtifactDocument;

/**
 * Wrapper for an artifact document.
 */
class ActivityHolder {
    /**
     * Starts as null; code in this package assigns it directly.
     */
    ArtifactDocument activity;
}
