package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The Java code detail of a parameter: its flag and its option. */
public class JavaParameterCodeDetail extends CodeDetail {
    public static final String OPTION = "option";

    public JavaParameterCodeDetail(ModelContext context) {
        super(context);
    }

    public void setOption(boolean option) {
        setModelPropertyAsBoolean(OPTION, option);
    }

    public boolean isOption() {
        return getModelPropertyAsBoolean(OPTION);
    }
}
