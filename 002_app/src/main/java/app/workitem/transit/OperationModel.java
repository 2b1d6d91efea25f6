package app.workitem.transit;

/**
 * An operation of a class with its language code details ("javaDetail", "dotNetDetail" and the
 * C++ detail "cppDetail"), each a part of the operation made when a detail is first set.
 */
public interface OperationModel extends ModelElement2 {
    String JAVA_DETAIL = "javaDetail";
    String DOT_NET_DETAIL = "dotNetDetail";
    String CPP_DETAIL = "cppDetail";

    default JavaOperationCodeDetail getJavaDetail() {
        return (JavaOperationCodeDetail) getModelPropertyAsCompositeMetaModelElement(JAVA_DETAIL);
    }

    default void setJavaDetail(JavaOperationCodeDetail detail) {
        setModelPropertyAsCompositeMetaModelElement(JAVA_DETAIL, detail);
    }

    default OperationCodeDetail getDotNetDetail() {
        return (OperationCodeDetail) getModelPropertyAsCompositeMetaModelElement(DOT_NET_DETAIL);
    }

    default void setDotNetDetail(OperationCodeDetail detail) {
        setModelPropertyAsCompositeMetaModelElement(DOT_NET_DETAIL, detail);
    }
}
