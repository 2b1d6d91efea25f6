/*
 * Renders model targets by passing every argument, plus one ConditionState owned by this style, to
 * ShowBrowserTask.apply.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

public class CompositeStyle extends BaseRenderer
{
    /**
     * Created once per instance, so each render call of this style passes the same state object.
     */
    public final ConditionState delegate = new ConditionState();

    @Override
    protected void render(Node transformer,
                     ModelTarget target,
                     VariableSettings settings,
                     Context context,
                     RenderOptions options) 
    {
        ShowBrowserTask.apply(transformer, target, settings, context, delegate, options);
    } 
}
