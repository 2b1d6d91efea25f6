package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The code detail of an operation in .NET ("DotNetOperationCodeDetail") or C++
 * ("CPPOperationCodeDetail"): its flag, its kind (0 function, 1 constructor, 2 destructor,
 * 3 operator), whether it is abstract, leaf, virtual or inline, and its implementation.
 */
public class OperationCodeDetail extends CodeDetail {
    public static final String ABSTRACT = "abstract";
    public static final String LEAF = "leaf";
    public static final String VIRTUAL = "virtual";
    public static final String INLINE = "inline";

    public OperationCodeDetail(ModelContext context) {
        super(context);
    }

    public void setAbstract(boolean value) {
        setModelPropertyAsBoolean(ABSTRACT, value);
    }

    public boolean isAbstract() {
        return getModelPropertyAsBoolean(ABSTRACT);
    }

    public void setLeaf(boolean value) {
        setModelPropertyAsBoolean(LEAF, value);
    }

    public boolean isVirtual() {
        return getModelPropertyAsBoolean(VIRTUAL);
    }

    public void setInline(boolean value) {
        setModelPropertyAsBoolean(INLINE, value);
    }
}
