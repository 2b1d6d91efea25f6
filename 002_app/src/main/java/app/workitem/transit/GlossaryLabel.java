package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A label glossary terms are tagged with ("Label"), shown in its colour ("color").
 */
public class GlossaryLabel extends DescribedElement implements ColorizedProxy, app.filter.StyledElement {

    public static final String MODEL_TYPE = "Label";

    public GlossaryLabel(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(GlossaryLabel.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("color", 2, "Color"));
        return context;
    }

    /** The label is shown on its colour. */
    public app.storage.ColorStyle getStyle() {
        return new app.storage.ColorStyle(new java.awt.Color(getRgb()), null);
    }
}
