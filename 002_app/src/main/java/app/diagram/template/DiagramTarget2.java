package app.diagram.template;

import app.diagram.Diagram;

/**
 * A diagram as a template target. The diagram is readable under both names the renderers use.
 */
public class DiagramTarget2 extends ModelElement {

    public final Diagram diagram;
    public final Diagram element;

    public DiagramTarget2(Diagram diagram) {
        this.diagram = diagram;
        this.element = diagram;
    }

    @Override
    public TargetKind getKind() {
        return TargetKind.Diagram;
    }
}
