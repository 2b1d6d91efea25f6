package app.diagram.template;

import app.values.ValueContext;
import app.output.BaseTransformer;
import app.output.RenderContext;
import app.settings.VariableSettings;

/**
 * ModelRenderer renders a model target through the base model renderer.
 */
public class ModelRenderer extends ModelRendererBase {
    @Override
	protected void render(BaseTransformer generator, ModelTarget target,
        VariableSettings variables, ValueContext context,
        RenderContext renderContext) {
        // Passes the target through to the base model renderer unchanged, with the leading flag
        // set to false.
        super.render(false, generator, target, variables, context, renderContext);
    }
}
