package app.diagram.edit;

/** A shape told when an edit part has resized it to fit its content. */
public interface ResizeAwareShape {
    void sizeChanged();
}
