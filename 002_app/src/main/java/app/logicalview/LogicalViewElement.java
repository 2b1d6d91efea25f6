package app.logicalview;

/** An entry of a project's logical view: a view or a container of views, under one or more parents. */
public interface LogicalViewElement {
    String getId();

    /** The parents the element is listed under. */
    LogicalViewParent[] getLogicalViewElementParents();
}
