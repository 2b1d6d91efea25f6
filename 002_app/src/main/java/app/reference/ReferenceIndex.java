package app.reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.modelref.ReferenceResolver;
import app.project.Project;
import app.usage.ReferenceInfo;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelItem;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Page;
import app.workitem.transit.PmElementData;
import app.workitem.transit.ReferenceList;

/**
 * The attached references of a project's elements (ModelItem: a diagram, a shape or a model
 * element by its id) read both ways: what refers to an element, a diagram or a shape, and what an
 * element's references point at.
 */
public final class ReferenceIndex {

    private static final int DIAGRAM = 2;
    private static final int SHAPE = 4;
    private static final int MODEL = 5;

    private ReferenceIndex() {
    }

    /** The references to the model element, with the elements holding them. */
    public static Collection<ReferenceInfo> findReferencedBy(ModelElement2 element) {
        return element == null ? null : find(element.getModelRepository(), MODEL, element.getId());
    }

    /** The references to the diagram, with the elements holding them. */
    public static Collection<ReferenceInfo> findReferencedBy(Diagram diagram) {
        return diagram == null ? null : find(diagram.getModelRepository(), DIAGRAM, diagram.getId());
    }

    /** The references to the shape (a view of an element), with the elements holding them. */
    public static Collection<ReferenceInfo> findViewReferencedBy(DiagramElement2 shape) {
        ModelRepository repository = shape == null || shape.getDiagram() == null ? null : shape.getDiagram().getModelRepository();
        return shape == null ? null : find(repository, SHAPE, shape.getId());
    }

    /**
     * What the element's references point at in the project: the model elements, and the
     * elements the shapes show; references to files, addresses and diagrams are left out.
     */
    public static ModelElement2[] findReferences(Project project, ModelElement2 item) {
        Collection<ModelElement2> found = new ArrayList<ModelElement2>();
        for (ModelItem reference : referencesOf(item)) {
            ModelElement2 target = null;
            if (reference.getKind() == MODEL) {
                target = ReferenceResolver.findElement(project, reference.getTargetId());
            } else if (reference.getKind() == SHAPE) {
                Page page = ReferenceResolver.findPage(project, reference.getTargetId());
                target = page == null || page.getElement() == null ? null : page.getElement().getModelElement();
            }
            if (target != null && !found.contains(target)) {
                found.add(target);
            }
        }
        return found.toArray(new ModelElement2[found.size()]);
    }

    private static Collection<ReferenceInfo> find(ModelRepository repository, int kind, String id) {
        Collection<ReferenceInfo> found = new ArrayList<ReferenceInfo>();
        if (repository == null || id == null) {
            return found;
        }
        for (Iterator it = repository.elementIterator(); it.hasNext();) {
            ModelElement2 element = (ModelElement2) it.next();
            for (ModelItem reference : referencesOf(element)) {
                if (reference.getKind() == kind && id.equals(reference.getTargetId())) {
                    found.add(new ReferenceInfo(element, reference));
                }
            }
        }
        return found;
    }

    private static ModelItem[] referencesOf(ModelElement2 element) {
        ReferenceList list = element instanceof PmElementData ? ((PmElementData) element).getReferenceList(false) : null;
        return list == null ? new ModelItem[0] : list.getElements();
    }
}
