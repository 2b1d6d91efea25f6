package app.diagram.template;

/**
 * ModelWrapperRendererFactory is used to create a ModelWrapperRenderer from an attribute reader.
 */
public class ModelWrapperRendererFactory extends HandlerFactory {
	@Override
	protected BaseRenderer createRenderer() {
		return new ModelWrapperRenderer();
	}

	/**
	 * ModelWrapperRenderer reads no attributes, so configure is left empty.
	 */
	@Override
	protected void configure(BaseRenderer renderer, AttributeReader reader) {
	}
}
