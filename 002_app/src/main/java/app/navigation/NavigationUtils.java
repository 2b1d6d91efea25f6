package app.navigation;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelView;

/**
 * Finding where a model element is shown, and letting the user pick one of those views.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    /**
     * The views of the element, on diagrams, leaving out those on the given diagram (none left out
     * for null); an element shown nowhere has none.
     */
    public static ModelView[] findViews(ModelElement2 element, Diagram except) {
        ModelView[] views = element.toModelViewArray();
        List<ModelView> found = new ArrayList<>();
        if (views != null) {
            for (ModelView view : views) {
                if (view != null && view.getDiagramElement() != null && (except == null || view.getDiagramElement().getDiagram() != except)) {
                    found.add(view);
                }
            }
        }
        return found.toArray(new ModelView[0]);
    }

    /** Shows the selector's list of views; the one picked is opened. */
    public static void showSelector(ReferenceSelector selector) {
        selector.show();
    }
}
