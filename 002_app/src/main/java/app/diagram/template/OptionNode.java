/*
 * Renders its children when isVisible() is true, which this class always answers; the option
 * string and flag set by OptionNodeFactory are kept in protected fields for subclasses.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

@Deprecated
public class OptionNode extends BaseRenderer {
    protected String option = "";
    protected boolean flag = false;

    @Override
    protected void render(Node bkt, ModelTarget elr, VariableSettings variableSettings, Context options, RenderOptions renderState) {
        if (this.isVisible()) {
            super.render(true, bkt, elr, variableSettings, options, renderState);
        }
    }

    /**
     * A subclass that returns false here renders nothing for the target.
     */
    protected boolean isVisible() {
        return true;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
