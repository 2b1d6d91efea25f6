package app.diagram;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The diagrams of one diagram type in a project, as its holder finds them.
 */
public class DiagramGroup {

    private final DiagramHolder holder;
    private final String diagramType;

    public DiagramGroup(DiagramHolder holder, String diagramType) {
        this.holder = holder;
        this.diagramType = diagramType;
    }

    public String getDiagramType() {
        return diagramType;
    }

    public Diagram[] getDiagrams() {
        return holder.getDiagramsOfType(diagramType);
    }

    public Iterator diagramIterator() {
        return Arrays.asList(getDiagrams()).iterator();
    }

    /** The group's diagrams (as diagramIterator). */
    public Iterator iterator() {
        return diagramIterator();
    }

    public boolean isEmpty() {
        return getDiagrams().length == 0;
    }
}
