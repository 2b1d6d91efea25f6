/*
 * Binds a SourceEndNode's reference spec as read by ResolverSupport.readSpec; a subclass's
 * create() must return a SourceEndNode.
 */
package app.diagram.template;

public abstract class SourceEndBinder extends HandlerFactory {
    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
        SourceEndNode seNode = (SourceEndNode) bt;
        seNode.setReferenceSpec(ResolverSupport.readSpec(attributeReader));
    }

}
