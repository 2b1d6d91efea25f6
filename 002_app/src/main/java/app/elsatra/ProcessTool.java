package app.elsatra;

import app.workitem.transit.EAProcessStepModel;

/**
 * Represents a process tool.
 */
class ProcessTool extends ModelElementBase {
    /**
     * Adds a tool to the inherited repository and element fields.
     */
    EAProcessStepModel tool;
}
