/*
 * Renders a model set separately through setModel in place of the element the caller passes, so
 * its child renderers work against that model.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.diagram.runtime.Context;
import app.workitem.transit.ModelElement2;

public class ModelContainer extends BaseRenderer{
	/**
	 * Stays null until setModel is called, and render then adds nothing.
	 */
	private ModelElement2 model;


	public void setModel(ModelElement2 model) {
		this.model = model;
	}
	
	@Override
	public void render(Node parent, ModelElement me, VariableSettings settings,Context context, RenderOptions options) {
		renderModel(parent, settings, context, options);
	}
	public void renderModel(Node parent, VariableSettings settings,
			Context context, RenderOptions options) {
		if (model!=null)
			super.render(false, parent, new ModelTarget(model,null), settings, context, options);
	}
	
}
