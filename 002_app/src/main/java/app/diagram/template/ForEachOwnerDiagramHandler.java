/*
 * Collects the diagram of each of a model target's views that sits on a diagram, so the loop
 * visits every diagram that shows the element; the tag's filters then match each by diagram type
 * and name.
 */
package app.diagram.template;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

/**
 * The "ForEachOwnerDiagram" loop: the diagrams that show the target element (where its views lie), each once.
 */
public class ForEachOwnerDiagramHandler extends ForEachHandler {
    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        ModelTarget model = target.getKind() == TargetKind.Model ? (ModelTarget) target : null;
        // A diagram or project target, or one without an element, selects nothing, so the loop
        // runs no tags.
        if (model == null || model.modelElement == null) {
            return found;
        }
        ModelElement2 element = model.modelElement;
        List<Diagram> diagrams = new ArrayList<Diagram>();
        app.workitem.transit.ModelView[] views = element.toModelViewArray();
        if (views != null) {
            for (app.workitem.transit.ModelView view : views) {
                if (view.getDiagramElement() != null) {
                    diagrams.add(view.getDiagramElement().getDiagram());
                }
            }
        }
        // A diagram that holds two views of the element is kept once, at its first view's place;
        // null and deleted diagrams drop out.
        addDiagrams(found, diagrams);
        return found;
    }
}
