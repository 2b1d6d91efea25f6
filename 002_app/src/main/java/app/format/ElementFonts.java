package app.format;

import app.workitem.transit.FontSpec;
import app.workitem.transit.ModelElement2;

/** The font an element is shown in, from its "fontName" and "fontSize" properties; none without a size. */
public final class ElementFonts {

    private ElementFonts() {
    }

    public static FontSpec getFont(ModelElement2 element) {
        String size = element.getModelPropertyAsString("fontSize");
        if (size == null || size.isEmpty()) {
            return null;
        }
        try {
            return new FontSpec(element.getModelPropertyAsString("fontName"), Integer.parseInt(size.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
