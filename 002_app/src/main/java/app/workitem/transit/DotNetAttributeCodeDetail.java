package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The .NET code detail of an attribute (its kind: 1 for a property): its flag, as the reverse sets it. */
public class DotNetAttributeCodeDetail extends CodeDetail {
    public DotNetAttributeCodeDetail(ModelContext context) {
        super(context);
    }
}
