package app.diagram.template;

import app.values.ValueContext;
import app.output.BaseTransformer;
import app.output.RenderContext;
import app.settings.LayerFilter;
import app.settings.VariableSettings;

/**
 * LayerFilterRenderer is used to filter a diagram based on a layer filter.
 */
public class LayerFilterRenderer extends LayerRendererBase {
    private LayerFilter layerFilter;

    void setLayerFilter(LayerFilter layerFilter) {
        this.layerFilter = layerFilter;
    }

    @Override
    public void render(BaseTransformer generator, ModelElement target,
        VariableSettings variables, ValueContext context,
        RenderContext renderContext) {
        // Only diagram targets are rendered. The diagram is re-wrapped with this renderer's layer
        // filter before the base render.
        if (target.getKind() == TargetKind.Diagram) {
            super.render(false, generator,
                DiagramTarget2.of(((DiagramTarget2) target).diagram, variables,
                    layerFilter), variables, context, renderContext);
        }
    }
}
