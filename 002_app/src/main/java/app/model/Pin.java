package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/** A pin ("UseCasePin"): the texts of its value and type, which may link to elements. */
public class Pin extends DescribedElement {
    public static final String MODEL_TYPE = "UseCasePin";

    public Pin(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(Pin.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("valueText", 14, "valueText"));
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("typeText", 14, "typeText"));
        return context;
    }

    /** The value text; with create, an empty text where it has none. */
    public String getValueText(boolean create) {
        String text = getModelPropertyAsString("valueText");
        return text == null && create ? "" : text;
    }

    /** The type text; with create, an empty text where it has none. */
    public String getTypeText(boolean create) {
        String text = getModelPropertyAsString("typeText");
        return text == null && create ? "" : text;
    }
}
