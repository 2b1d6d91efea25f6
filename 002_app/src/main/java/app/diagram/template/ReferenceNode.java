package app.diagram.template;

import app.output.BaseTransformer;
import app.output.RenderState;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * Holds an ID template and an alwaysMake flag, which defaults to true. render writes nothing, so
 * this node produces no output.
 */
@Deprecated
public class ReferenceNode extends BaseRenderer {
    private IdTemplate idTemplate;
    private boolean alwaysMake = true;

    public IdTemplate getIdTemplate() {
        return idTemplate;
    }

    public void setIdTemplate(IdTemplate idTemplate) {
        this.idTemplate = idTemplate;
    }

    public boolean isAlwaysMake() {
        return alwaysMake;
    }

    public void setAlwaysMake(boolean alwaysMake) {
        this.alwaysMake = alwaysMake;
    }

    @Override
    public void render(BaseTransformer bkt, ModelElement oe, VariableSettings variableSettings, RenderOptions options, RenderState renderState) {
    }
}
