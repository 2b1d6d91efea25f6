/*
 * Turns an array of diagrams into report lines, one per diagram, in array order.
 */
package app.merge;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;

/** The diagrams of a report: each by its type and name. */
class DiagramReportSource implements ReportSource {
    private final ModelMerger merger;
    private final Diagram[] diagrams;

    DiagramReportSource(ModelMerger merger, Diagram[] diagrams) {
        this.merger = merger;
        this.diagrams = diagrams;
    }

    public List<String> getEntries() {
        List<String> entries = new ArrayList<>();
        // A null array gives an empty list. A diagram of type Class named Orders gives the line
        // "Class: Orders".
        for (int i = 0; diagrams != null && i < diagrams.length; i++) {
            entries.add(diagrams[i].getDiagramType() + ": " + diagrams[i].getName());
        }
        return entries;
    }
}
