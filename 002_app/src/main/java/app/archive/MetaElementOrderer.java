/*
 * Reorders the meta model elements of revisions in two phases. addDependency records the
 * dependents of each independent revision and, the first time that revision is seen, a snapshot of
 * its elements' copy keys. reorderElements then rebuilds each such list so that elements follow
 * the snapshot order. Elements the snapshot lacks are fitted in using the order in which they
 * appear across the dependents' lists.
 */
package app.archive;

import java.util.ArrayList;
import java.util.HashMap;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.Revision;

/**
 * The MetaElementOrderer class establishes the order of the
 * meta model elements of a revision.
 */

class MetaElementOrderer
{
    /**
     * Maps each independent revision to its dependents, in the order they were added; duplicate
     * dependents are kept.
     */
    private HashMap<Revision,ArrayList<Revision>> dependents =
        new HashMap<>();

    /**
     * Copy-key snapshot of each independent revision's meta elements, taken once; its key set is
     * what reorderElements walks.
     */
    private HashMap<Revision,ArrayList<Object>> elementsByKey =
        new HashMap<>();

    /**
     * Add dependency.
     * @param dependent the dependent
     * @param independent the independent
     */

    public void addDependency(Revision dependent, Revision independent)
    {
        ArrayList<Revision> dependentList =
            dependents.get(independent);

        if (dependentList == null)
        {
            dependentList = new ArrayList<>();

            dependents.put(independent, dependentList);
        }

        dependentList.add(dependent);

        // Only the first dependency for a revision takes the snapshot, so later calls never
        // overwrite the recorded order. A null or empty value collection leaves an empty key list.
        if (!elementsByKey.containsKey(independent))
        {
            ArrayList<Object> keys =
                new ArrayList<>();

            elementsByKey.put(independent, keys);

            ElementCollection values =
                independent.getValues(false);

            if ((values != null) && (!values.isMetaModelElementEmpty()))
            {
                ModelElement2[] elements =
                    values.toMetaModelElementArray();

                for (ModelElement2 element : elements)
                {
                    keys.add(ArchiveSupport.getCopyKey(element));
                }
            }
        }
    }

    /**
     * Reorder elements.
     */

    public void reorderElements()
    {
        for (Revision independent : elementsByKey.keySet())
        {
            // Copy keys from all dependents, joined in dependent order; a key repeated across
            // dependents resolves to its first index.
            ArrayList<Object> dependentKeys =
                new ArrayList<>();

            ArrayList<Revision> dependentList =
                dependents.get(independent);

            for (Revision dependent : dependentList)
            {
                ElementCollection dependentValues =
                    dependent.getValues(false);

                if ((dependentValues != null) && (!dependentValues.isMetaModelElementEmpty()))
                {
                    ModelElement2[] dependentElements =
                        dependentValues.toMetaModelElementArray();

                    for (ModelElement2 dependentElement : dependentElements)
                    {
                        dependentKeys.add(ArchiveSupport.getCopyKey(dependentElement));
                    }
                }
            }

            ElementCollection values =
                independent.getValues(false);

            if ((values == null) || (values.isMetaModelElementEmpty()))
            {
                continue;
            }

            ArrayList<Object> originalKeys =
                elementsByKey.get(independent);

            ModelElement2[] elements =
                values.toMetaModelElementArray();

            ArrayList<ModelElement2> ordered =
                new ArrayList<>();

            // Insertion step: each element, in current order, is placed before the run of trailing
            // elements that belong after it.
            for (ModelElement2 element : elements)
            {
                Object key =
                    ArchiveSupport.getCopyKey(element);

                int originalIndex =
                    originalKeys.indexOf(key);
                int dependentIndex =
                    dependentKeys.indexOf(key);
                int insertIndex =
                    ordered.size();

                // Move before each trailing element that belongs after this one
                for (int i = (ordered.size() - 1); i >= 0; i--)
                {
                    Object otherKey =
                        ArchiveSupport.getCopyKey(ordered.get(i));

                    int otherOriginalIndex =
                        originalKeys.indexOf(otherKey);
                    int otherDependentIndex =
                        dependentKeys.indexOf(otherKey);

                    boolean after;

                    // Snapshot order decides when both keys are in it; otherwise dependent order
                    // decides, and a missing key there has index -1. Example: snapshot [A,B],
                    // dependents [A,C,B], current [A,B,C]. When C is placed, B's dependent index 2
                    // > 1, so C goes before B. A's index 0 is not greater, so the loop stops,
                    // giving [A,C,B].
                    if ((originalIndex >= 0) && (otherOriginalIndex >= 0))
                    {
                        after = (otherOriginalIndex > originalIndex);
                    }
                    else
                    {
                        after = (otherDependentIndex > dependentIndex);
                    }

                    if (after)
                    {
                        insertIndex = i;
                    }
                    else
                    {
                        // Stopping at the first element that does not belong after leaves earlier
                        // placements unchanged.
                        break;
                    }
                }

                // insertIndex still equals the size when no trailing element was passed, so the
                // element is appended.
                if (insertIndex < ordered.size())
                {
                    ordered.add(insertIndex, element);
                }
                else
                {
                    ordered.add(element);
                }
            }

            // The new order goes to reorderMetaModelElements as a separate list; values is not
            // edited here.
            ElementCollection reordered =
                new ModelElementList();

            for (ModelElement2 orderedElement : ordered)
            {
                reordered.addMetaModelElement(orderedElement);
            }

            values.reorderMetaModelElements(reordered);
        }
    }
}
