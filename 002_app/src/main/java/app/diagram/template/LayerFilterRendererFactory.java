package app.diagram.template;

/**
 * LayerFilterRendererFactory is used to create a LayerFilterRenderer from the attribute reader.
 */
public class LayerFilterRendererFactory extends HandlerFactory {
    @Override
    protected BaseRenderer createRenderer() {
        return new LayerFilterRenderer();
    }

    /**
     * The layer filter comes from the "layerFilters" attribute.
     */
    @Override
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
        ((LayerFilterRenderer) renderer).setLayerFilter(reader.getLayerFilter("layerFilters"));
    }
}
