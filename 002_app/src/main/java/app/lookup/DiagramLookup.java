package app.lookup;

import app.diagram.Diagram;
import app.profile.ElementRef;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;

/** Finds the diagram that shows a referenced element of the active model. */
public final class DiagramLookup {

    private DiagramLookup() {
    }

    /** The diagram showing the element; null where the element or such a diagram is missing. */
    public static Diagram findDiagram(ElementRef ref) {
        ModelRepository model = ModelRegistry.getInstance().getActiveRepository();
        ModelElement2 element = model == null || ref == null ? null : model.findById(ref.getElementId());
        return element == null ? null : app.diagram.DiagramLookup.findDiagram(element, true);
    }
}
