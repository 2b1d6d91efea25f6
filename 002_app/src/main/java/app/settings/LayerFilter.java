package app.settings;

import java.util.HashSet;
import java.util.Set;

import app.diagram.ChildElement;
import app.diagram.DiagramElement2;
import app.diagram.expression.Expression;

/**
 * The layers of a diagram a template shows (a tag's "layerFilters": layer numbers separated by
 * commas, over the run's variables). A shape on another layer is left out; shapes that have no
 * layer (connectors) are shown.
 */
public class LayerFilter {
    private final Expression layers;

    public LayerFilter(Expression layers) {
        this.layers = layers;
    }

    /** The layers the filter shows with the run's variables; null where it names none (all shown). */
    public Set<Integer> evaluate(VariableSettings variables) {
        String[] names = layers == null ? null : layers.evaluateAll(variables);
        if (names == null) {
            return null;
        }
        Set<Integer> shown = new HashSet<Integer>();
        for (String name : names) {
            try {
                shown.add(Integer.valueOf(name.trim()));
            } catch (NumberFormatException e) {
                // not a layer number: names no layer
            }
        }
        return shown.isEmpty() ? null : shown;
    }

    /** Whether the shape is shown with the evaluated layers (null: all). */
    public static boolean shows(Set<Integer> shown, DiagramElement2 shape) {
        return shown == null || !(shape instanceof ChildElement) || shown.contains(((ChildElement) shape).getLayer());
    }
}
