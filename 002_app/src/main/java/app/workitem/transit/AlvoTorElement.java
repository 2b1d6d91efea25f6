package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An element of the architecture language (the "AlvoTor..." types): its label ("label") and its
 * description ("description", HTML). Its other properties are those its descriptor declares, kept
 * by DescribedElement.
 */
public class AlvoTorElement extends DescribedElement {

    public static final String LABEL = "label";
    public static final String DESCRIPTION = "description";

    public AlvoTorElement(ModelContext context) {
        super(context);
    }

    public String getLabel() {
        return getModelPropertyAsString(LABEL);
    }

    public void setLabel(String label) {
        setModelPropertyAsString(LABEL, label);
    }

    /** The description; with convertPlain, a description kept as plain text is given as HTML. */
    public String getDescription(boolean convertPlain) {
        String description = getModelPropertyAsString(DESCRIPTION);
        return convertPlain && description != null && !description.trim().startsWith("<") ? HtmlText.toHtml(description) : description;
    }

    public void setDescription(String description) {
        setModelPropertyAsString(DESCRIPTION, description);
    }
}
