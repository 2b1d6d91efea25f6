package app.diagram.template;

/** The "HasSubDiagramChecker" tag: its tags run once where the target element has sub-diagrams (with flag="false": where it has none). */
public class HasSubDiagramChecker extends ForEachSubDiagramChecker {
}
