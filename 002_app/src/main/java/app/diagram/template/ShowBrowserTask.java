package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * Writes a composite style for an element: each part of its state, in order, rendered against the
 * element into the same node (the icon, then the name, on one line).
 */
final class ShowBrowserTask {

    private ShowBrowserTask() {
    }

    static void apply(Node parent, ModelTarget target, VariableSettings settings, Context context,
            ConditionState state, RenderOptions options) {
        state.icon.render(parent, target, settings, context, options);
        state.name.render(parent, target, settings, context, options);
    }
}
