/*
 * Renders a model target by passing a new ModelTarget, built from the same element and context, to
 * the base render path with false as its first argument.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * ModelWrapperRenderer wraps a target's model element in a new ModelTarget
 * before rendering it.
 */
public class ModelWrapperRenderer extends BaseRenderer {
    @Override
    protected void render(Node generator, ModelTarget target,
        VariableSettings variables, Context context,
        RenderOptions renderContext) {
        // A target with a null model element renders nothing.
        if (target.modelElement != null) {
            super.render(false, generator,
                new ModelTarget(target.modelElement,
                    target.context), variables, context,
                renderContext);
        }
    }
}
