package app.editorapi;

/** A change the plug-in side made to a diagram, applied by the workbench so that undo can take it back. */
public interface UndoableEdit {

    void redo();

    void undo();

    String getPresentationName();
}
