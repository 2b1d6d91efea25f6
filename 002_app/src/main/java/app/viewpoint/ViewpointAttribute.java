package app.viewpoint;

import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * An attribute of a viewpoint with its data type, saved as an "EAViewpointProperty" child of the
 * viewpoint's element (the data type as its value type).
 */
public class ViewpointAttribute {

    private ModelElement2 element;
    private String name;
    private int dataType;
    private Viewpoint viewpoint;

    public ViewpointAttribute(ModelElement2 element) {
        this.element = element;
        if (element != null) {
            name = element.getName();
            String valueType = element.getModelPropertyAsString("valueType");
            if (valueType != null && valueType.matches("-?\\d+")) {
                dataType = Integer.parseInt(valueType);
            }
        }
    }

    public ModelElement2 getElement() {
        return element;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The data type of the attribute's values, as its property keeps it ("valueType"). */
    public int getValueType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setViewpoint(Viewpoint viewpoint) {
        this.viewpoint = viewpoint;
    }

    public void saveTo(Project project) {
        if (element == null) {
            element = viewpoint.getElement().createChild("EAViewpointProperty", name);
        }
        element.setName(name);
        element.setModelPropertyAsString("valueType", String.valueOf(dataType));
    }
}
