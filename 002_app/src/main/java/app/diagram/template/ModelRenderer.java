/*
 * Renders model targets unchanged through the base render path, with false as its first argument.
 * Other target kinds keep the behaviour inherited from BaseRenderer.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * ModelRenderer renders a model target through the base model renderer.
 */
public class ModelRenderer extends BaseRenderer {
    @Override
	protected void render(Node generator, ModelTarget target,
        VariableSettings variables, Context context,
        RenderOptions renderContext) {
        super.render(false, generator, target, variables, context, renderContext);
    }
}
