package app.workitem;

import app.explorer.ExplorerNode;
import app.workitem.transit.TaggedValueContainerImpl;

/**
 * The address of something the workbench opens: a work item (its tagged values container, opened
 * through the project's work items) or a node of an explorer, with the value it addresses.
 */
public class WorkItemUri<T> {

    private final TaggedValueContainerImpl container;

    private final ExplorerNode node;

    private final T value;

    public WorkItemUri(TaggedValueContainerImpl container, ExplorerNode node, T value) {
        this.container = container;
        this.node = node;
        this.value = value;
    }

    /** The work item addressed; null for an address of an explorer node. */
    public TaggedValueContainerImpl getContainer() {
        return container;
    }

    public ExplorerNode getNode() {
        return node;
    }

    public T getValue() {
        return value;
    }
}
