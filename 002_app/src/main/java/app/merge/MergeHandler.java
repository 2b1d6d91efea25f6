package app.merge;

import app.diagram.Diagram;
import app.diagram.DiagramContainerListener;
import app.diagram.ElementCopyListener;

/** Follows a merge's changes of the project: any copy or removal marks the project changed at the end. */
class MergeHandler implements DiagramContainerListener, ElementCopyListener {
    private final ModelMerger merger;

    MergeHandler(ModelMerger merger) {
        this.merger = merger;
    }

    public void diagramRemoved(Diagram diagram) {
        merger.markCopied();
    }

    public void elementCopied(Object source, Object copy) {
        merger.markCopied();
    }
}
