package app.compare;

/** What a compare of revisions found: the elements changed (none listed in diagram scope) and the diagrams added, removed or changed. */
public class CompareResult {

    private final ElementChange[] elements;
    private final DiagramChange[] diagrams;

    public CompareResult(ElementChange[] elements, DiagramChange[] diagrams) {
        this.elements = elements;
        this.diagrams = diagrams;
    }

    public ElementChange[] getElements() {
        return elements;
    }

    public DiagramChange[] getDiagrams() {
        return diagrams;
    }
}
