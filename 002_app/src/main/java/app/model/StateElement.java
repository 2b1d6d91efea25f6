package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/** A state ("UseCaseState"): the texts of what happens on entry and exit, which may link to elements. */
public class StateElement extends DescribedElement {
    public static final String MODEL_TYPE = "UseCaseState";

    public StateElement(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(StateElement.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("entryText", 14, "entryText"));
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("exitText", 14, "exitText"));
        return context;
    }

    /** The entry text; with create, an empty text where it has none. */
    public String getEntryText(boolean create) {
        String text = getModelPropertyAsString("entryText");
        return text == null && create ? "" : text;
    }

    /** The exit text; with create, an empty text where it has none. */
    public String getExitText(boolean create) {
        String text = getModelPropertyAsString("exitText");
        return text == null && create ? "" : text;
    }
}
