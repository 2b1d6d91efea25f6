package app.workitem.transit;

import app.workitem.ArtifactElement;

/**
 * What a questionnaire's form is read from when a document is generated: the artifact element
 * its queries start at, and the viewpoint the element is seen in (null for none).
 */
public class FormSpec {
    private final ArtifactElement artifact;

    public FormSpec(ArtifactElement artifact) {
        this.artifact = artifact;
    }

    public ModelElement2 getRootElement() {
        return artifact;
    }

    public Viewpoint getViewpoint() {
        return artifact instanceof TransitionTargetBase ? ((TransitionTargetBase) artifact).getViewpoint() : null;
    }
}
