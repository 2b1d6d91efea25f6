package app.diagram.template;

import app.output.BaseTransformer;
import app.output.RenderState;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * Renders its children only when accepts(ModelElement, ...) returns true. The CheckerInterface
 * overloads cast their target to ModelElement and return the negation of that check.
 */
public abstract class FilterNode extends BaseRenderer implements CheckerInterface {
    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final void render(BaseTransformer bkt, ModelElement oe, VariableSettings variableSettings, RenderOptions options, RenderState renderState) {
        // Because render is final, subclasses cannot skip the filter decision.
        if (this.accepts(oe, variableSettings, options)) {
            super.render(true, bkt, oe, variableSettings, options, renderState);
        }
    }

    protected abstract boolean accepts(ModelElement oe, VariableSettings variableSettings, RenderOptions options);

    @Override
    public boolean accepts(ModelTarget elr, VariableSettings variableSettings, RenderOptions options) {
        return !accepts((ModelElement) elr, variableSettings, options);
    }

    @Override
    public boolean accepts(DiagramTarget2 dolr, VariableSettings variableSettings, RenderOptions options) {
        return !accepts((ModelElement) dolr, variableSettings, options);
    }

    @Override
    public boolean accepts(ShapeTarget shapeTarget, VariableSettings variableSettings, RenderOptions options) {
        return !accepts((ModelElement) shapeTarget, variableSettings, options);
    }
}
