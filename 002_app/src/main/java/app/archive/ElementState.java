package app.archive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.project.Project;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;

/**
 * The ElementState class stores model element related
 * copying information.
 */

class ElementState
{
    /**
     * Holds the root, names and child provider of one element copy, together with its own IdMap,
     * flags, items and replacements.
     */
    private final ModelElement2 root;
    private final String[] names;
    private final ChildProvider provider;
    private final IdMap session;
    private final CopyContext owner;
    /**
     * getFlag returns null for an element that was never flagged, which is distinct from FALSE.
     * Unboxing that null throws NullPointerException.
     */
    private final HashMap<ModelElement2,Boolean> flags;
    private final ArrayList<ModelElement2> items;
    /**
     * Kept apart from items, so containsItem ignores extra items.
     */
    private final ArrayList<ModelElement2> extraItems;
    /**
     * A later put for the same original overwrites the earlier replacement, and getReplacement
     * returns null for an unknown original.
     */
    private final HashMap<ModelElement2,ModelElement2> replacements;

    /**
     * Create element state.
     * @param root the element
     * @param names the names
     * @param provider the provider
     * @param project the project
     * @param context the CopyContext
     */

    public ElementState(ModelElement2 root, String[] names, ChildProvider provider, Project project, CopyContext context)
    {
        this.root = root;
        // The names array is stored as given and returned unchanged by getNames.
        this.names = names;
        this.provider = provider;
        // The project is passed for both IdMap arguments.
        session = new IdMap(project, project);
        owner = context;
        flags = new HashMap();
        items = new ArrayList();
        extraItems = new ArrayList();
        replacements = new HashMap();
    }

    /**
     * Return root.
     * @return root
     */

    public ModelElement2 getRoot()
    {
        return (root);
    }

    /**
     * Return names.
     * @return names
     */

    public String[] getNames()
    {
        return (names);
    }

    /**
     * Return provider.
     * @return provider
     */

    public ChildProvider getProvider()
    {
        return provider;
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
     * Put flag.
     * @param element the element
     * @param flag the flag
     */

    public void putFlag(ModelElement2 element, Boolean flag)
    {
        flags.put(element, flag);
    }

    /**
     * Return flag.
     * @param element the element
     * @return flag
     */

    public Boolean getFlag(ModelElement2 element)
    {
        return flags.get(element);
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
     * Return whether contains item.
     * @param item the item
     * @return flag
     */

    public boolean containsItem(ModelElement2 item)
    {
        // A linear search with equals over items only.
        return (items.contains(item));
    }

    /**
     * Add extra item.
     * @param item the item
     */

    public void addExtraItem(ModelElement2 item)
    {
        extraItems.add(item);
    }

    /**
     * Iterate extra items.
     * @return iterator
     */

    public Iterator<ModelElement2> iterateExtraItems()
    {
        return (extraItems.iterator());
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
