package app.tree;

import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TransitionTarget;

/**
 * Where a form artifact's sub-diagrams are kept: the form's definition and its artifact (the
 * questionnaire) in a revision, or only the revision.
 */
public class FormArtifactContext {

    public final TransitionTarget transitionTarget;
    public final Questionnaire questionnaire;
    public final Revision revision;

    public FormArtifactContext(Revision revision) {
        this.transitionTarget = null;
        this.questionnaire = null;
        this.revision = revision;
    }

    public FormArtifactContext(TransitionTarget transitionTarget, Questionnaire questionnaire) {
        this.transitionTarget = transitionTarget;
        this.questionnaire = questionnaire;
        this.revision = transitionTarget.getRevision();
    }
}
