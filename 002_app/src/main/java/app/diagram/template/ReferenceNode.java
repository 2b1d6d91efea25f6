/*
 * Holds an id template and an alwaysMake flag, both filled by ReferenceNodeFactory; alwaysMake
 * starts as true, so a template without that attribute keeps it on.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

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
    public void render(Node bkt, ModelElement oe, VariableSettings variableSettings, Context context, RenderOptions options) {
    }
}
