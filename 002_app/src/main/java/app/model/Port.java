package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/** A port of a use case item ("UseCasePort"): the texts of what it provides and requires, which may link to elements. */
public class Port extends DescribedElement {
    public static final String MODEL_TYPE = "UseCasePort";

    public Port(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(Port.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("providedText", 14, "providedText"));
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("requiredText", 14, "requiredText"));
        return context;
    }

    public String getProvidedText() {
        return getModelPropertyAsString("providedText");
    }

    public String getRequiredText() {
        return getModelPropertyAsString("requiredText");
    }
}
