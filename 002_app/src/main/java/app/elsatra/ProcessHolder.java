package app.elsatra;

import app.workitem.transit.ChildItem;

/**
 * Wrapper for a child item.
 */
class ProcessHolder {
    /**
     * Starts as null; code in this package assigns it directly.
     */
    ChildItem process;
}
