package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The Java code detail of an attribute: its flag, as the reverse sets it. */
public class JavaAttributeCodeDetail extends CodeDetail {
    public JavaAttributeCodeDetail(ModelContext context) {
        super(context);
    }
}
