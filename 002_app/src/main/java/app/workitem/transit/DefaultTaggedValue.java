package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A tagged value the elements of a category get by default: its name, type, value and description. */
public class DefaultTaggedValue extends DescribedElement {

    public DefaultTaggedValue(ModelContext context) {
        super(context);
    }

    public int getType() {
        return getModelPropertyAsInt("type");
    }

    public void setType(int type) {
        setModelPropertyAsInt("type", type);
    }

    public String getValue() {
        return getModelPropertyAsString("value");
    }

    public void setValue(String value) {
        setModelPropertyAsString("value", value);
    }

    public String getDescription() {
        return getModelPropertyAsString("description");
    }

    public void setDescription(String description) {
        setModelPropertyAsString("description", description);
    }
}
