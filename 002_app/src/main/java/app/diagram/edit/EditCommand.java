package app.diagram.edit;

/** An in-place editor told by its TextBinding that its text changed, so its host can refit it. */
public interface EditCommand {
    void editorChanged();
}
