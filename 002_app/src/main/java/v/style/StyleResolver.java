package v.style;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.workitem.transit.ModelRepository;

/**
 * Brings the diagrams of a model up to date with the styles their shapes now resolve to, as after
 * an import has added shapes and elements.
 */
public final class StyleResolver {
    private StyleResolver() {
    }

    public static void refresh(ModelRepository model) {
        DiagramHolder diagrams = model == null ? null : model.getDiagramHolder();
        if (diagrams == null) {
            return;
        }
        for (Diagram diagram : diagrams.getAllDiagrams()) {
            diagram.refresh();
        }
    }
}
