package app.archive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.project.Project;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;

/**
 * The CollectionContext class stores copying information.
 */

class CollectionContext
{
    /**
     * Built once per context with the project passed as both arguments.
     */
    private final IdMap session;
    private final CopyContext owner;
    /**
     * Keeps insertion order and allows duplicates.
     */
    private final ArrayList<ModelElement2> items;
    /**
     * Putting the same original again overwrites its replacement. getReplacement returns null for
     * an original that was never put.
     */
    private final HashMap<ModelElement2,ModelElement2> replacements;

    /**
     * Create collection context.
     * @param project the project
     * @param context the CopyContext
     */

    public CollectionContext(Project project, CopyContext context)
    {
        // The same project is passed for both IdMap arguments.
        session = new IdMap(project, project);
        owner = context;
        items = new ArrayList<>();
        replacements = new HashMap<>();
    }

    /**
     * Return session.
     * @return session
     */

    public IdMap getSession()
    {
        return (session);
    }

    /**
     * Return CopyContext.
     * @return CopyContext
     */

    public CopyContext getOwner()
    {
        return owner;
    }

    /**
     * Add item.
     * @param item the item
     */

    public void addItem(ModelElement2 item)
    {
        items.add(item);
    }

    /**
     * Iterate items.
     * @return iterator
     */

    public Iterator<ModelElement2> iterateItems()
    {
        return (items.iterator());
    }

    /**
     * Put replacement.
     * @param original the element
     * @param replacement the element
     */

    public void putReplacement(ModelElement2 original, ModelElement2 replacement)
    {
        replacements.put(original, replacement);
    }

    /**
     * Return replacement.
     * @param original the element
     * @return element
     */

    public ModelElement2 getReplacement(ModelElement2 original)
    {
        return (replacements.get(original));
    }
}
