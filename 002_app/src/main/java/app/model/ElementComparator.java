package app.model;

import java.text.Collator;
import java.util.Comparator;

import app.workitem.transit.ModelElement2;

/** Orders model elements by name, as a reader sorts them (an unnamed element first). */
public class ElementComparator implements Comparator<Object> {

    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object a, Object b) {
        return collator.compare(nameOf(a), nameOf(b));
    }

    private static String nameOf(Object element) {
        String name = element instanceof ModelElement2 ? ((ModelElement2) element).getName() : null;
        return name == null ? "" : name;
    }
}
