package app.artifact;

/** A file artifact that a deliverable template's step asks for. */
public class FileEvent extends ArtifactEvent {

    public FileEvent(String label) {
        super(label);
    }
}
