package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** One value of a tag ("TagValue", its text in "value"). */
public class TagValue extends DescribedElement {
    public static final String MODEL_TYPE = "TagValue";

    public TagValue(ModelContext context) {
        super(context);
    }

    public String getValue() {
        return getModelPropertyAsString("value");
    }
}
