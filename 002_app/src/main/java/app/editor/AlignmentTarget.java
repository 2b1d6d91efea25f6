package app.editor;

/**
 * What the diagram actions' alignment codes act on (RunOperationTask: 0 none, 1 left, 2 centre,
 * 3 bottom, 4 right): a shape, whose model element's name is placed in it that way.
 */
public interface AlignmentTarget {

    void alignLeft();

    void alignRight();

    void alignCenter();

    void alignBottom();

    void alignNone();
}
