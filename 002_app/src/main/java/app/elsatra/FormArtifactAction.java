package app.elsatra;

import app.archive.ArchiveSupport;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.archive.Phase;
import app.archive.ViewFlags;
import app.diagram.DiagramShape;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * Base pre-process action that collects work items and elements on a form artifact
 *
 */
abstract class FormArtifactAction extends ModelLookup {

    /**
     * Name handed to findOperation to locate the folder in each revision.
     */
    private final String folderName;

    public FormArtifactAction(EndpointPair endpoints, String folderName) {
        super(endpoints);
        this.folderName = folderName;
    }

    @Override
    public Phase getPhase() {
        return Phase.PreProcess;
    }

    /**
     * Finds or creates the form artifact of the revision, adds the work item and the element to it
     * and returns its form shape
     *
     * @param workItem The work item
     * @param element The element to add
     * @param revision The revision
     * @return The form shape
     */
    protected DiagramShape createFormArtifact(TimerEventRef workItem, ModelElement2 element, Revision revision) {
        // At most one form-artifact link per revision and folder. An existing link is reused, so
        // repeated calls add to the same link.
        DiagramNode folder = this.getFolder(revision);
        DiagramNodeLink link = this.findOperationLink(revision, folder);
        if (link == null) {
            // A new link is tied to the revision and folder and registered in the revision's
            // values before any item is added.
            link = (DiagramNodeLink) revision.createChild("EAWorkItemFormArtifact", folder.getName());
            link.setRevision(revision);
            link.setArtifact(folder);
            revision.getValues(true).addMetaModelElement(link);
        } // end of if
        link.getCopiedFromWorkItems(true).addRef(workItem);
        link.getCopiedFromArtifacts(true).addMetaModelElement(element);
        // A new shape is built on every call, with the scope rule set.
        ViewFlags flags = new ViewFlags();
        flags.setScopeRule(true);
        return (DiagramShape) ArchiveSupport.createFormShape(revision.getWorkItem().getModelRepository().getProject(), link, flags);
    }

    private DiagramNode getFolder(Revision revision) {
        return this.findOperation(revision, this.folderName);
    }

}
