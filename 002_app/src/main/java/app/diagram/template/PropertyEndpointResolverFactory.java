package app.diagram.template;

/**
 * Creates a PropertyEndpointResolver with strict checking disabled.
 */
public class PropertyEndpointResolverFactory
    extends PropertyEndpointResolverFactoryBase {
    @Override
    protected BaseRenderer createRenderer() {
        // Each call returns a new resolver with strict checking disabled.
        return new PropertyEndpointResolver(false);
    }
}
