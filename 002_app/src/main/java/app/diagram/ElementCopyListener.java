package app.diagram;

/** Told of each element, diagram or file a copy brings into a project, with what it was copied from. */
public interface ElementCopyListener {
    void elementCopied(Object source, Object copy);
}
