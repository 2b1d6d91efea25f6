package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The Java code detail of an operation: its flag, whether it is a constructor, destructor or operator, and its implementation. */
public class JavaOperationCodeDetail extends CodeDetail {
    public static final String CONSTRUCTOR = "constructor";
    public static final String DESTRUCTOR = "destructor";
    public static final String OPERATOR = "operator";

    public JavaOperationCodeDetail(ModelContext context) {
        super(context);
    }

    public void setConstructor(boolean value) {
        setModelPropertyAsBoolean(CONSTRUCTOR, value);
    }

    public boolean isConstructor() {
        return getModelPropertyAsBoolean(CONSTRUCTOR);
    }

    public void setDestructor(boolean value) {
        setModelPropertyAsBoolean(DESTRUCTOR, value);
    }

    public void setOperator(boolean value) {
        setModelPropertyAsBoolean(OPERATOR, value);
    }
}
