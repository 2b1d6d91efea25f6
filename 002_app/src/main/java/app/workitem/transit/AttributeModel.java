package app.workitem.transit;

/**
 * An attribute of a class with its language code details ("javaDetail", "dotNetDetail"), each a
 * part of the attribute made when a detail is first set.
 */
public interface AttributeModel extends ModelElement2 {
    String JAVA_DETAIL = "javaDetail";
    String DOT_NET_DETAIL = "dotNetDetail";

    default JavaAttributeCodeDetail getJavaDetail() {
        return (JavaAttributeCodeDetail) getModelPropertyAsCompositeMetaModelElement(JAVA_DETAIL);
    }

    default void setJavaDetail(JavaAttributeCodeDetail detail) {
        setModelPropertyAsCompositeMetaModelElement(JAVA_DETAIL, detail);
    }

    default DotNetAttributeCodeDetail getDotNetDetail() {
        return (DotNetAttributeCodeDetail) getModelPropertyAsCompositeMetaModelElement(DOT_NET_DETAIL);
    }

    default void setDotNetDetail(DotNetAttributeCodeDetail detail) {
        setModelPropertyAsCompositeMetaModelElement(DOT_NET_DETAIL, detail);
    }
}
