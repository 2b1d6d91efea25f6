package app.diagram.template;

/**
 * Creates a PropertyDiagramResolver with strict checking enabled.
 */
public class StrictPropertyDiagramResolverFactory
    extends PropertyDiagramResolverFactoryBase {
    @Override
    protected BaseRenderer createRenderer() {
        // Each call returns a new resolver with strict checking enabled.
        return new PropertyDiagramResolver(true);
    }
}
