package v.cew;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/** Finds what a project holds of the projects it links: the mirrors of their elements. */
public class ElementNames {

    /** The project's elements whose source is in a linked project, and the shapes of its diagrams that show them. */
    public ReferencedElements resolve(Project project) {
        List<ModelElement2> models = new ArrayList<ModelElement2>();
        for (Iterator<?> it = project.getProjectModel().elementIterator(); it.hasNext(); ) {
            ModelElement2 element = (ModelElement2) it.next();
            if (element.isMirrorModeElement()) {
                models.add(element);
            }
        }
        List<DiagramElement2> shapes = new ArrayList<DiagramElement2>();
        DiagramHolder holder = project.getDiagramSet();
        if (holder != null) {
            for (Diagram diagram : holder.getAllDiagrams()) {
                for (DiagramElement2 shape : diagram.getElements()) {
                    if (models.contains(shape.getModelElement())) {
                        shapes.add(shape);
                    }
                }
            }
        }
        return new ReferencedElements(models.toArray(new ModelElement2[0]), shapes.toArray(new DiagramElement2[0]));
    }
}
