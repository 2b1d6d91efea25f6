package app.elsatra;

import app.workitem.transit.TimerEventRef;

/**
 * Container for a TimerEventRef reference.
 */
class ModelHolder {
    /**
     * Starts as null; code in this package assigns it directly.
     */
    TimerEventRef model;
}
