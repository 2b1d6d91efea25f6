package app.diagram.template;

/**
 * Creates a PropertyEndpointResolver with strict checking enabled.
 */
public class StrictPropertyEndpointResolverFactory
    extends PropertyEndpointResolverFactoryBase {
    @Override
    protected BaseRenderer createRenderer() {
        // Each call returns a new resolver with strict checking enabled.
        return new PropertyEndpointResolver(true);
    }
}
