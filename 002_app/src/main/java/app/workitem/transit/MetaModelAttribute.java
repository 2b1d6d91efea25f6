package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A code of a chart ("ChartCode"): the letter a relationship cell shows ("code", also its
 * "value"), its key and kind, and the attribute name it stands for. Its properties are those its
 * descriptor declares, kept by DescribedElement.
 */
public class MetaModelAttribute extends DescribedElement {

    public static final String MODEL_TYPE = "ChartCode";

    public MetaModelAttribute(ModelContext context) {
        super(context);
    }

    public String getCode() {
        return getModelPropertyAsString("code");
    }

    public String getValue() {
        return getCode();
    }

    public String getKey() {
        return getModelPropertyAsString("key");
    }

    public int getKind() {
        return getModelPropertyAsInt("kind");
    }

    public String getAttributeName() {
        return getModelPropertyAsString("attributeName");
    }
}
