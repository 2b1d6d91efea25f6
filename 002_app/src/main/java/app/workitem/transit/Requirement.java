package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A requirement; the use cases that refer to it keep it under their "requirements". Its properties are those its descriptor declares, kept by DescribedElement. */
public class Requirement extends DescribedElement {

    public Requirement(ModelContext context) {
        super(context);
    }
}
