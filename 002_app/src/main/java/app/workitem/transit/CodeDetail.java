package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The code detail of a class member in one language: a part of the member holding the flags and
 * kind its descriptor declares (set through DescribedElement). The detail of an operation may
 * name its implementation ("implModel", an ImplModel part).
 */
public abstract class CodeDetail extends DescribedElement {
    public static final String FLAG = "flag";
    public static final String KIND = "kind";
    public static final String IMPL_MODEL = "implModel";

    protected CodeDetail(ModelContext context) {
        super(context);
    }

    public void setFlag(boolean flag) {
        setModelPropertyAsBoolean(FLAG, flag);
    }

    public boolean isFlag() {
        return getModelPropertyAsBoolean(FLAG);
    }

    public void setKind(int kind) {
        setModelPropertyAsInt(KIND, kind);
    }

    public int getKind() {
        return getModelPropertyAsInt(KIND);
    }

    public ImplModel getImplModel() {
        return (ImplModel) getModelPropertyAsCompositeMetaModelElement(IMPL_MODEL);
    }

    public void setImplModel(ImplModel implModel) {
        setModelPropertyAsCompositeMetaModelElement(IMPL_MODEL, implModel);
    }
}
