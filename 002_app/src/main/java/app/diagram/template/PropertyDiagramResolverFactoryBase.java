/*
 * Configures a PropertyDiagramResolver from template attributes: the layer filter from
 * "layerFilters" and the property name. The concrete factories only choose whether strict checking
 * is on.
 */
package app.diagram.template;

public abstract class PropertyDiagramResolverFactoryBase
    extends HandlerFactory {
    @Override
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
        final PropertyDiagramResolver n = (PropertyDiagramResolver) renderer;
        n.setPropertyName(reader.getString("property", null));
        n.setLayerFilter(reader.getLayerFilter("layerFilters"));
        // Overwrites the value read from "property" two lines up, so the name that
        // ResolverSupport.readProperty returns is the one kept.
        n.setPropertyName(ResolverSupport.readProperty(reader));
    }
}
