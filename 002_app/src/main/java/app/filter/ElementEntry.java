package app.filter;

import app.diagram.DiagramElement2;
import app.diagram.GridContract;
import app.project.Project;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelElement2;

/**
 * One element shown in a grid cell's list (a referenced or related element, or a diagram shape
 * standing for one): its id and the name the cell shows. The project and grid it was found for
 * are those of the cell; the entry itself needs neither.
 */
public class ElementEntry {
    private final Object element;
    private final String id;
    private final String displayName;

    public ElementEntry(MetaModelReference element, Project project, GridContract grid) {
        this(element, element.getId(), nameOf(element), project, grid);
    }

    public ElementEntry(DiagramElement2 shape, Project project, GridContract grid) {
        this(shape, shape.getId(), shape.getNameText(), project, grid);
    }

    public ElementEntry(MetaModelProxy proxy, Project project) {
        this(proxy, project, null);
    }

    private ElementEntry(Object element, String id, String displayName, Project project, GridContract grid) {
        this.element = element;
        this.id = id;
        this.displayName = displayName == null ? "" : displayName;
    }

    private static String nameOf(MetaModelReference element) {
        if (element instanceof ModelElement2) {
            return ((ModelElement2) element).getName();
        }
        if (element instanceof MetaModelProxy) {
            return ((MetaModelProxy) element).getName();
        }
        return null;
    }

    /** The element, model element proxy or diagram shape this entry stands for. */
    public Object getElement() {
        return element;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
