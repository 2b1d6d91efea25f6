package app.workitem.transit;

/** An element that can be a stereotype: it names the base type it applies to, and has a node of children. */
public interface ModelElement3 extends ModelElement2 {
    String getBaseType();

    void setBaseType(String baseType);

    ModelNode getModelNode();
}
