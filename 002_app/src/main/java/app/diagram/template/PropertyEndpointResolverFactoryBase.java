/*
 * Configures a PropertyEndpointResolver with its property name. The concrete factories only choose
 * whether strict checking is on.
 */
package app.diagram.template;

public abstract class PropertyEndpointResolverFactoryBase
    extends HandlerFactory {
    @Override
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
        final PropertyEndpointResolver n = (PropertyEndpointResolver) renderer;
        n.setPropertyName(reader.getString("property", null));
        // Replaces the "property" value set just before, so ResolverSupport.readProperty decides
        // the final name.
        n.setPropertyName(ResolverSupport.readProperty(reader));
    }
}
