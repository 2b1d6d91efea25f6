package app.elsatra;

import app.workitem.transit.ConnectorRef;

/**
 * Represents a process step with a tool reference.
 */
class ProcessStep extends ModelElementBase {
    /**
     * Adds a tool to the inherited repository and element fields.
     */
    ConnectorRef tool;
}
