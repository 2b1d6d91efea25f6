package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.LayerFilter;
import app.settings.VariableSettings;

/**
 * LayerFilterRenderer is used to filter a diagram based on a layer filter.
 */
public class LayerFilterRenderer extends BaseRenderer {
    private LayerFilter layerFilter;

    void setLayerFilter(LayerFilter layerFilter) {
        this.layerFilter = layerFilter;
    }

    /** Only diagram targets are rendered: the diagram is re-wrapped with this renderer's layer filter. */
    @Override
    protected void render(Node generator, DiagramTarget2 target,
        VariableSettings variables, Context context,
        RenderOptions renderContext) {
        super.render(false, generator,
            DiagramTarget2.of(target.diagram, variables, layerFilter), variables, context, renderContext);
    }

    @Override
    protected void render(Node generator, ModelTarget target, VariableSettings variables, Context context,
        RenderOptions renderContext) {
    }

    @Override
    protected void render(Node generator, ProjectTarget target, VariableSettings variables, Context context,
        RenderOptions renderContext) {
    }
}
