package app.diagram.template;

/**
 * Creates a PropertyDiagramResolver with strict checking disabled.
 */
public class PropertyDiagramResolverFactory
    extends PropertyDiagramResolverFactoryBase {
    @Override
    protected BaseRenderer createRenderer() {
        // Each call returns a new resolver with strict checking disabled.
        return new PropertyDiagramResolver(false);
    }
}
