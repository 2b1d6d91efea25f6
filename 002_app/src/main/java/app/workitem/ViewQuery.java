package app.workitem;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelView;

/**
 * Finds the views that show a model element.
 */
public final class ViewQuery {

    private ViewQuery() {
    }

    /**
     * The element's views, in the element's order; with a diagram, only those whose diagram
     * element is on that diagram. Never null.
     */
    public static ModelView[] findViews(ModelElement2 element, Diagram diagram) {
        ModelView[] views = element.toModelViewArray();
        if (views == null) {
            return new ModelView[0];
        }
        if (diagram == null) {
            return views;
        }
        List<ModelView> onDiagram = new ArrayList<ModelView>();
        for (ModelView view : views) {
            Object shown = view.getElement();
            if (shown instanceof DiagramElement2 && ((DiagramElement2) shown).getDiagram() == diagram) {
                onDiagram.add(view);
            }
        }
        return onDiagram.toArray(new ModelView[onDiagram.size()]);
    }
}
