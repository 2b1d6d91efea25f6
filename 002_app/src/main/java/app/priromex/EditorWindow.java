package app.priromex;

/** A diagram window that draws its diagram on an editing surface. */
public interface EditorWindow extends ElementWindow {

    DiagramEditor getEditor();
}
