/*
 * Binds a TargetEndNode's reference spec as read by ResolverSupport.readSpec; a subclass's
 * create() must return a TargetEndNode.
 */
package app.diagram.template;

public abstract class TargetEndBinder extends HandlerFactory {
    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
        TargetEndNode teNode = (TargetEndNode) bt;
        teNode.setReferenceSpec(ResolverSupport.readSpec(attributeReader));
    }

}
