package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/**
 * Another name of a glossary term ("Alias"): one of its aliases or other forms, with a nickname.
 */
public class AliasElement extends DescribedElement {

    public static final String MODEL_TYPE = "Alias";

    public AliasElement(ModelContext context) {
        super(context);
    }
}
