package app.viewpoint;

import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * An element type of a viewpoint: a relation type's style and names, plus the element type it
 * shows; saved as a shape legend ("PriroMex") child of the viewpoint's element.
 */
public class ElementType extends RelationType {

    private String type;

    public ElementType(ModelElement2 element) {
        super(element);
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The shape type the element type shows. */
    public String getTypeName() {
        return type;
    }

    @Override
    public void saveTo(Project project) {
        super.saveTo(project);
        if (type != null) {
            getElement().setModelPropertyAsString("shapeType", type);
        }
    }

    @Override
    String type() {
        return "PriroMex";
    }
}
