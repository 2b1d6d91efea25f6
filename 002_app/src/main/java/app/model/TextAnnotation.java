package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ConnectableElement;

/** A text annotation of a business process ("BPTextAnnotation"): the text it shows ("text"). */
public class TextAnnotation extends ConnectableElement {

    public static final String TEXT = "text";

    public TextAnnotation(ModelContext context) {
        super(context);
    }

    public void setText(String text) {
        setModelPropertyAsString(TEXT, text);
    }
}
