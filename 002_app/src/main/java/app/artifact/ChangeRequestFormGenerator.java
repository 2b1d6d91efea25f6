package app.artifact;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.archive.ParamRef;
import app.archive.Phase;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitionTarget;

/**
 * Generates a change request form from a work item.
 * Finds the change request overview artifact on the source,
 * creates or updates the change request log form on the target,
 * and builds the change control mapping between them.
 */
class ChangeRequestFormGenerator extends ModelLookup {
    public ChangeRequestFormGenerator() {
        // Both endpoints share the same identifier and the "A1.S1.W1" path; they differ only in
        // the second ParamRef argument.
        super(new EndpointPair(new ParamRef("w8n0SFqGAqAKakSs-P04", "L7", "A1", "S1"), "A1.S1.W1",
                new ParamRef("w8n0SFqGAqAKakSs-P04", "L8", "A1", "S1"), "A1.S1.W1"));
    }

    @Override
    public Phase getPhase() {
        // Runs in the post-process phase rather than the phase ModelLookup would otherwise report.
        return Phase.PostProcess;
    }

    @Override
    protected Boolean resolveDefault() {
        // Always TRUE; nothing in this class changes the default.
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent parent, Revision source, Revision target, CopyContext ctx) {
        TimerEventRef sourceRef = source.getWorkItem();
        // The child item is read before the overview check because the change control mapping
        // takes it alongside the artifact.
        ChildItem sourceWorkItem = sourceRef.getChildItem();
        Questionnaire sourceArtifact = findOverviewArtifact(source);
        if (sourceArtifact != null) {
            TransitionTarget requestFormTarget = findLogArtifact(target);
            Questionnaire linkItem = findConnectorLink(target, requestFormTarget);
            // An existing log form link is reused; otherwise a new form artifact named after the
            // log artifact is created, bound to it and added to the target's values.
            if (linkItem == null) {
                linkItem = (Questionnaire) target.createChild("EAWorkItemFormArtifact", requestFormTarget.getName());
                linkItem.setRevision(target);
                linkItem.setArtifact(requestFormTarget);
                target.getValues(true).addMetaModelElement(linkItem);
            }

            linkItem.getCopiedFromWorkItems(true).addRef(sourceRef);
            linkItem.getCopiedFromArtifacts(true).addMetaModelElement(sourceArtifact);

            // The mapping runs only after the link holds both the work item and the overview
            // artifact.
            ProcessMappingBuilder.buildChangeControlRequestMapping(sourceWorkItem, sourceArtifact, linkItem);
        }

        // Membership flags are set even when the source has no overview artifact.
        ArchiveSupport.setCollectionMember(target, sourceRef, true);
        ArchiveSupport.setSecondaryMember(target, sourceRef, false);
    }

    /** Finds the change request overview artifact on the source revision. */
    private Questionnaire findOverviewArtifact(Revision rev) {
        return findConnectorLinkByName(rev, "Change Request Overview");
    }

    /** Finds the "Change Request Log" artifact on the target revision. */
    private TransitionTarget findLogArtifact(Revision rev) {
        return findConnector(rev, "Change Request Log");
    }
}
