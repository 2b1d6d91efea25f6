package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.output.LabelElement;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * Closes a table that a data table rendered: an empty line after it, so that the next table the
 * data table renders (one per element in its details layout) starts a table of its own.
 */
public class ReportRenderer extends BaseRenderer {

    @Override
    public void render(Node parent, ModelElement target, VariableSettings settings, Context context, RenderOptions options) {
        if (!options.isHidden()) {
            parent.addChild(new LabelElement("", false, false, null, null));
        }
    }
}
