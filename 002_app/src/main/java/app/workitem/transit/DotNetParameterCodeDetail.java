package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The .NET code detail of a parameter: its flag, as the reverse sets it. */
public class DotNetParameterCodeDetail extends CodeDetail {
    public DotNetParameterCodeDetail(ModelContext context) {
        super(context);
    }
}
