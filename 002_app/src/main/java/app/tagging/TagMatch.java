package app.tagging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Viewpoint;

/**
 * A model element shown on a diagram whose model type is one of those asked for, with the shape
 * that shows it.
 */
public class TagMatch {

    public final ModelElement2 element;
    public final DiagramElement2 shape;

    public TagMatch(ModelElement2 element, DiagramElement2 shape) {
        this.element = element;
        this.shape = shape;
    }

    /**
     * The diagram's elements of the given model types, each once, in the diagram's order; null
     * when there is no diagram. The viewpoint the diagram is drawn under does not narrow them.
     */
    public static TagMatch[] findMatches(Diagram diagram, Viewpoint viewpoint, String[] modelTypes) {
        if (diagram == null) {
            return null;
        }
        List<String> types = modelTypes == null ? null : Arrays.asList(modelTypes);
        List<TagMatch> matches = new ArrayList<>();
        List<ModelElement2> seen = new ArrayList<>();
        for (DiagramElement2 shape : diagram.getDiagramElements()) {
            ModelElement2 element = shape.getModelElement();
            if (element != null && !seen.contains(element) && (types == null || types.contains(element.getModelType()))) {
                seen.add(element);
                matches.add(new TagMatch(element, shape));
            }
        }
        return matches.toArray(new TagMatch[0]);
    }
}
