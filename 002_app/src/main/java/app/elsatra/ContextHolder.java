package app.elsatra;

import app.workitem.transit.Revision;

/**
 * Container for a single Revision context object.
 */
class ContextHolder {
    /**
     * Starts as null until a caller sets it.
     */
    Revision context;
}
