package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * The renderer of a template tag that this output cannot render: it renders nothing, and a
 * template whose first tags lead to it gets no break markers around its output (RenderContext).
 */
public class UnsupportedRenderer extends BaseRenderer {
    @Override
    public void render(Node parent, ModelElement target, VariableSettings settings, Context context, RenderOptions options) {
    }
}
