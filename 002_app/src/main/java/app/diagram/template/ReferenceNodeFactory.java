/*
 * Creates a ReferenceNode, builds its IdTemplate from the "idFormat" attribute and reads
 * "alwaysMake", which defaults to the node's current value of true.
 */
package app.diagram.template;

public class ReferenceNodeFactory extends HandlerFactory {
    @Override
    protected BaseRenderer create() {
        return new ReferenceNode();
    }

    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
        ReferenceNode referenceNode = (ReferenceNode) bt;
        referenceNode.setIdTemplate(new IdTemplate(attributeReader));
        referenceNode.setAlwaysMake(attributeReader.getBoolean("alwaysMake", referenceNode.isAlwaysMake()));
    }
}
