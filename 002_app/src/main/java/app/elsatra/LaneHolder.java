package app.elsatra;

import app.workitem.transit.RowDefinition;

/**
 * Wrapper for a Row Definition lane.
 */
class LaneHolder {
    /**
     * Starts as null; code in this package assigns it directly.
     */
    RowDefinition lane;
}
