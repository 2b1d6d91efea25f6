/*
 * Creates OutFlowTable renderers; configure reads no attributes, so every instance uses the layout
 * fixed in that class.
 */
package app.diagram.template;

public class OutFlowTableFactory  extends HandlerFactory{
	@Override
	protected BaseRenderer createRenderer() {
		return new OutFlowTable();
	}

	@Override
	protected void configure(BaseRenderer renderer, AttributeReader reader) {
		
	}

}
