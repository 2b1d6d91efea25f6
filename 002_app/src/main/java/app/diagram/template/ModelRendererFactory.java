package app.diagram.template;

/**
 * ModelRendererFactory is used to create a ModelRenderer from an attribute reader.
 */
public class ModelRendererFactory extends HandlerFactory {
    @Override
    protected BaseRenderer createRenderer() {
        return new ModelRenderer();
    }

    /**
     * ModelRenderer reads no attributes, so configure is left empty.
     */
    @Override
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
    }
}
