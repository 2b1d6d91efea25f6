package app.diagram.template;

import app.values.ValueContext;
import app.output.BaseTransformer;
import app.output.RenderContext;
import app.settings.VariableSettings;

/**
 * ModelWrapperRenderer wraps a target's model element in a new ModelTarget
 * before rendering it.
 */
public class ModelWrapperRenderer extends BaseRenderer {
    @Override
    protected void render(BaseTransformer generator, ModelTarget target,
        VariableSettings variables, ValueContext context,
        RenderContext renderContext) {
        // Targets without a model element render nothing. Others are re-rendered through a fresh
        // ModelTarget carrying the same element and context.
        if (target.modelElement != null) {
            super.render(false, generator,
                new ModelTarget(target.modelElement,
                    target.context), variables, context,
                renderContext);
        }
    }
}
