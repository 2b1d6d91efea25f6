package app.elsatra;

import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;

/**
 * Wrapper for a row definition model artifact.
 */
class ArtifactHolder {
    /**
     * Starts as null; code in this package assigns it directly.
     */
    EAWorkItemDiagramWithDetailRowDefinitionModel artifact;
}
