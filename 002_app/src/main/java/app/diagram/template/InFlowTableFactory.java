/*
 * Creates InFlowTable renderers; configure reads no attributes, so every instance uses the layout
 * fixed in that class.
 */
package app.diagram.template;

public class InFlowTableFactory  extends HandlerFactory{
	@Override
	protected BaseRenderer createRenderer() {
		return new InFlowTable();
	}

	@Override
	protected void configure(BaseRenderer renderer, AttributeReader reader) {
		
	}

}
