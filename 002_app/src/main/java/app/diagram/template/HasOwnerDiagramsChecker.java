package app.diagram.template;

/** The "HasOwnerDiagramsChecker" tag: its tags run once where a diagram shows the target element (with flag="false": where it has none). */
public class HasOwnerDiagramsChecker extends ForEachOwnerDiagramChecker {
}
