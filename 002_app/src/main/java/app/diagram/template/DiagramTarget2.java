package app.diagram.template;

import java.util.Set;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.settings.LayerFilter;
import app.settings.VariableSettings;

/**
 * A diagram as a template target. The diagram is readable under both names the renderers use.
 * A target made through a layer filter shows only the shapes on the filter's layers.
 */
public class DiagramTarget2 extends ModelElement {

    public final Diagram diagram;
    public final Diagram element;
    /** The layers shown; null for all. */
    private final Set<Integer> layers;

    public DiagramTarget2(Diagram diagram) {
        this(diagram, null);
    }

    private DiagramTarget2(Diagram diagram, Set<Integer> layers) {
        this.diagram = diagram;
        this.element = diagram;
        this.layers = layers;
    }

    /** The diagram as a target showing the layers the filter names with the variables; null for no diagram. */
    public static DiagramTarget2 of(Diagram diagram, VariableSettings variables, LayerFilter filter) {
        if (diagram == null) {
            return null;
        }
        return new DiagramTarget2(diagram, filter == null ? null : filter.evaluate(variables));
    }

    /** The layers the target shows, as a scope of what is drawn of the diagram; null for all. */
    public app.view.ViewScope getScope() {
        return layers == null ? null : new app.view.ViewScope(this::shows);
    }

    /** Whether the target shows the shape (it lies on a layer shown). */
    public boolean shows(DiagramElement2 shape) {
        return LayerFilter.shows(layers, shape);
    }

    @Override
    public TargetKind getKind() {
        return TargetKind.Diagram;
    }
}
