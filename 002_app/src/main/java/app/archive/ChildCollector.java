/*
 * Flattens a model subtree into an array of its work packages for users of ChildProvider.
 */
package app.archive;

import java.util.ArrayList;

import app.workitem.transit.ExcludedElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.WorkPackage;

/**
 * Gathers every work package in the subtree, root included, in depth-first pre-order (the rows
 * of a work package table).
 */
final class ChildCollector implements ChildProvider
{
    public ModelElement2[] getChildren(ModelElement2 element)
    {
        // An excluded element yields null without any traversal, and so does a subtree with no
        // work packages, so callers get null rather than an empty array.
        if (!(element instanceof ExcludedElement))
        {
            ArrayList collected =
                new ArrayList();

            collectChildren(element, collected);

            if (!collected.isEmpty())
            {
                return ((ModelElement2[]) collected.toArray(new ModelElement2[collected.size()]));
            }
        }

        return (null);
    }

    /**
     * A null or empty child array ends a branch, and nodes that are not work packages are still
     * descended into.
     */
    private void collectChildren(ModelElement2 element, ArrayList collected)
    {
        if (element instanceof WorkPackage)
        {
            collected.add((WorkPackage) element);
        }

        ModelElement2[] children =
            element.toChildrenArray();

        if ((children != null) && (children.length > 0))
        {
            for (ModelElement2 child : children)
            {
                collectChildren(child, collected);
            }
        }
    }
}
