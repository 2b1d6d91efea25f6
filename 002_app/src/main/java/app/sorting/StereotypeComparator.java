/*
 * Sorts model element proxies by the case-insensitive name of their first stereotype, with
 * firstStereotype supplying that key; ties and pairs that both lack one fall back to
 * DefaultProxyComparator's name-then-id order.
 */
package app.sorting;

import java.util.Comparator;

import app.project.Project;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * Orders elements by the name of their first stereotype (those without one last), then by name.
 */
public class StereotypeComparator implements Comparator<MetaModelProxy> {

    final Project project;
    private final DefaultProxyComparator byName = new DefaultProxyComparator();

    public StereotypeComparator(Project project) {
        this.project = project;
    }

    public int compare(MetaModelProxy a, MetaModelProxy b) {
        String sa = firstStereotype(a);
        String sb = firstStereotype(b);
        // A missing stereotype sorts after any present one, so a with none and b with "entity"
        // gives 1; two missing ones go straight to name order.
        if (sa == null || sb == null) {
            if (sa != sb) {
                return sa == null ? 1 : -1;
            }
            return byName.compare(a, b);
        }
        int stereotype = sa.compareToIgnoreCase(sb);
        return stereotype != 0 ? stereotype : byName.compare(a, b);
    }

    /**
     * Null where the proxy has no model element, or its "stereotypes" collection is absent or
     * empty; only the first entry counts.
     */
    static String firstStereotype(MetaModelProxy proxy) {
        ModelElement2 element = proxy.getMetaModelElement();
        ElementCollection stereotypes = element == null ? null
                : element.getModelPropertyAsMetaModelElementCollection("stereotypes", false);
        if (stereotypes == null || stereotypes.isMetaModelElementEmpty()) {
            return null;
        }
        return stereotypes.getMetaModelElementAt(0).getName();
    }
}
