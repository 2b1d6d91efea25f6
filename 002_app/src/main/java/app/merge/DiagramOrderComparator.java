/*
 * Sorts diagrams for merge reports and falls back to the id, so diagrams with the same type and
 * name still get a fixed order.
 */
package app.merge;

import java.util.Comparator;

import app.diagram.Diagram;

/** Orders a report's diagrams by type, then name (case aside), then id. */
class DiagramOrderComparator implements Comparator<Diagram> {
    private final ModelMerger merger;

    DiagramOrderComparator(ModelMerger merger) {
        this.merger = merger;
    }

    public int compare(Diagram a, Diagram b) {
        // String.valueOf turns a null type, name or id into the text "null" rather than failing.
        // For example, names "b" and "A" of the same type put "A" first.
        int order = String.valueOf(a.getDiagramType()).compareTo(String.valueOf(b.getDiagramType()));
        if (order == 0) {
            order = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
        }
        return order != 0 ? order : String.valueOf(a.getId()).compareTo(String.valueOf(b.getId()));
    }
}
