/*
 * Wraps the label collection of a glossary term: reading keeps only the elements that are
 * ColorizedProxy, in the collection's order, while membership tests and additions go straight to
 * the collection.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ColorizedProxy;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;

/**
 * The labels a glossary term is tagged with ("labels").
 */
public class LabelList {

    private final ElementCollection labels;

    public LabelList(ElementCollection labels) {
        this.labels = labels;
    }

    /** The labels, in order. */
    public ColorizedProxy[] getProxies() {
        // Elements of other kinds are skipped, so the array can be shorter than the collection; an
        // empty collection gives an empty array.
        List<ColorizedProxy> result = new ArrayList<ColorizedProxy>();
        for (ModelElement2 element : labels.toMetaModelElementArray()) {
            if (element instanceof ColorizedProxy) {
                result.add((ColorizedProxy) element);
            }
        }
        return result.toArray(new ColorizedProxy[result.size()]);
    }

    public boolean containsMetaModelElement(ModelElement2 label) {
        return labels.containsMetaModelElement(label);
    }

    public void add(ColorizedProxy label) {
        labels.addMetaModelElement(label);
    }
}
