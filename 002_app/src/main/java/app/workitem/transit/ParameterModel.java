package app.workitem.transit;

/**
 * A parameter of an operation with its language code details ("javaDetail", "dotNetDetail"), each
 * a part of the parameter made when a detail is first set.
 */
public interface ParameterModel extends ModelElement2 {
    String JAVA_DETAIL = "javaDetail";
    String DOT_NET_DETAIL = "dotNetDetail";

    default JavaParameterCodeDetail getJavaDetail() {
        return (JavaParameterCodeDetail) getModelPropertyAsCompositeMetaModelElement(JAVA_DETAIL);
    }

    default void setJavaDetail(JavaParameterCodeDetail detail) {
        setModelPropertyAsCompositeMetaModelElement(JAVA_DETAIL, detail);
    }

    default DotNetParameterCodeDetail getDotNetDetail() {
        return (DotNetParameterCodeDetail) getModelPropertyAsCompositeMetaModelElement(DOT_NET_DETAIL);
    }

    default void setDotNetDetail(DotNetParameterCodeDetail detail) {
        setModelPropertyAsCompositeMetaModelElement(DOT_NET_DETAIL, detail);
    }
}
