/*
 * Walks the active repository's elements and keeps the non-empty names of ModelElement2 entries.
 * With no active repository the array is empty.
 */
package app.naming;

import java.util.Set;
import java.util.TreeSet;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;

/** The names in use in the active model, sorted, for completing what the user types. */
public class NameProvider {

    public String[] getNames() {
        // A TreeSet drops repeats and sorts in String order, so "Zeta" comes before "alpha".
        Set<String> names = new TreeSet<>();
        ModelRepository model = ModelRegistry.getInstance().getActiveRepository();
        if (model != null) {
            for (java.util.Iterator it = model.elementIterator(); it.hasNext();) {
                Object element = it.next();
                String name = element instanceof ModelElement2 ? ((ModelElement2) element).getName() : null;
                if (name != null && !name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        return names.toArray(new String[0]);
    }
}
