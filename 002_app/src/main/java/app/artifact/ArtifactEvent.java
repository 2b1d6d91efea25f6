package app.artifact;

/**
 * An artifact that a step of a deliverable's template asks for, read from the template: a
 * diagram, a file, a form or a text, named by its label. The deliverable import brings a work
 * item's artifacts in line with these (app.deliverable.ArtifactCommand).
 */
public abstract class ArtifactEvent {

    /** The artifact's name, as the template gives it. */
    public final String label;

    protected ArtifactEvent(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
