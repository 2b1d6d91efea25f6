package app.diagramview;

/**
 * One evaluation of a form over its layout; a nested evaluation names the session it runs in
 * (none at the top).
 */
public class DiagramSession implements v.evaluation.EvaluationContext {

    private final DiagramLayout layout;
    private final DiagramSession outer;

    public DiagramSession(DiagramLayout layout, DiagramSession outer) {
        this.layout = layout;
        this.outer = outer;
    }


}
