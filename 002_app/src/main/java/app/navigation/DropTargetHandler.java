package app.navigation;

import app.modeltree.ModelTree;

/** Carries out a drop of a model tree's dragged nodes on one of its nodes. */
public abstract class DropTargetHandler {

    /**
     * The tree's dragged nodes were dropped on the node showing the target user object; with
     * skipDrop (the target is one of them, or lies under one) nothing is to happen.
     */
    public abstract void handleDrop(ModelTree tree, Object targetUserObject, boolean skipDrop);
}
