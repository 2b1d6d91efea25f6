package app.elsatra;

import app.workitem.transit.EAPhaseModel;
import app.diagram.SubDiagram;

/**
 * Represents a process role with a phase and responsibility subdiagram.
 */
class ProcessRole extends ModelElementBase {
    /**
     * Adds a role and a subdiagram to the inherited repository and element fields.
     */
    EAPhaseModel role;
    SubDiagram diagram;
}
