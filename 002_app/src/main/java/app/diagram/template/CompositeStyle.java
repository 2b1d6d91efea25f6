package app.diagram.template;

import app.export.ExportContext;
import app.output.BaseTransformer;
import app.output.OutputOptions;
import app.settings.VariableSettings;

public class CompositeStyle extends BaseRenderer
{
    public final ConditionState delegate = new ConditionState();

    @Override
    protected void renderModel(BaseTransformer transformer,
                     ModelTarget target,
                     VariableSettings settings,
                     ExportContext context,
                     OutputOptions options) 
    {
        // Every call delegates to ShowBrowserTask with the same ConditionState object.
        ShowBrowserTask.apply(transformer, target, settings, context, delegate, options);
    } 
}
