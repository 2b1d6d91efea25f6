/*
 * Turns an array of model elements into report lines, one per element, in array order.
 */
package app.merge;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ModelElement2;

/** The model elements of a report: each by its type and name. */
class ElementReportSource implements ReportSource {
    private final ModelMerger merger;
    private final ModelElement2[] elements;

    ElementReportSource(ModelMerger merger, ModelElement2[] elements) {
        this.merger = merger;
        this.elements = elements;
    }

    public List<String> getEntries() {
        List<String> entries = new ArrayList<>();
        // A null array gives an empty list. An element of model type Actor named Clerk gives the
        // line "Actor: Clerk", and a null name shows as "null".
        for (int i = 0; elements != null && i < elements.length; i++) {
            entries.add(elements[i].getModelType() + ": " + elements[i].getName());
        }
        return entries;
    }
}
