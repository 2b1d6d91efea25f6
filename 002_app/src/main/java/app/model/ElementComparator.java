package app.model;

import java.util.Comparator;

import app.workitem.transit.ModelElement2;

/**
 * Orders model elements by name, ignoring case; an element without a name comes first.
 */
public class ElementComparator implements Comparator<ModelElement2> {

    @Override
    public int compare(ModelElement2 one, ModelElement2 other) {
        String a = one.getName() == null ? "" : one.getName();
        String b = other.getName() == null ? "" : other.getName();
        return a.compareToIgnoreCase(b);
    }
}
