package app.archive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.diagram.DiagramElement2;
import app.project.Project;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;

/**
 * The ValueContext class stores copying information.
 */

class ValueContext implements LinkListener
{
    /**
     * Also a LinkListener: each link reported to it becomes an extra item and the replacement for
     * its original.
     */
    private final String[] names;
    private final String[] values;
    private final Project repository;
    private final IdMap session;
    private final CopyContext owner;
    /**
     * getFlag returns null for an element that was never flagged, which is distinct from FALSE.
     * Unboxing that null throws NullPointerException.
     */
    private final HashMap<ModelElement2,Boolean> flags;
    private final ArrayList<ModelElement2> items;
    /**
     * Kept apart from items, so containsItem looks only at items and never at extra items.
     */
    private final ArrayList<ModelElement2> extraItems;
    /**
     * A later put for the same original overwrites the earlier replacement.
     */
    private final HashMap<ModelElement2,ModelElement2> replacements;

    /**
     * Create value context.
     * @param names the names
     * @param values the values
     * @param project the project
     * @param context the CopyContext
     */

    public ValueContext(String[] names, String[] values, Project project, CopyContext context)
    {
        // Both arrays are stored as given, and the getters return these same arrays.
        this.names = names;
        this.values = values;
        repository = project;
        session = new IdMap(project, project);
        owner = context;
        flags = new HashMap();
        items = new ArrayList();
        extraItems = new ArrayList();
        replacements = new HashMap();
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
     * Return values.
     * @return values
     */

    public String[] getValues()
    {
        return (values);
    }

    /**
     * Return project.
     * @return project
     */

    public Project getRepository()
    {
        return (repository);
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

    /**
     * Handle link.
     */

    public void onLink(DiagramElement2 originalView, ModelElement2 original, DiagramElement2 copyView, ModelElement2 copy)
    {
        // If one original is linked twice, both copies remain extra items but only the last one
        // stays its replacement.
        addExtraItem(copy);

        putReplacement(original, copy);
    }
}
