/*
 * Base for renderers that show their subtree only for targets a subclass accepts, and that also
 * act as checkers by negating the same test. PropertyBinder fills the title from the template's
 * "property" attribute.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * Renders its children only when accepts(ModelElement, ...) returns true. The CheckerInterface
 * overloads (rejects) cast their target to ModelElement and return the negation of that check.
 */
public abstract class FilterNode extends BaseRenderer implements CheckerInterface {
    /**
     * Starts empty, but PropertyBinder may set it to null when the attribute is missing.
     */
    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final void render(Node bkt, ModelElement oe, VariableSettings variableSettings, Context options, RenderOptions renderState) {
        // Final, so every subclass filters the same way; a rejected target adds nothing to the
        // output node.
        if (this.accepts(oe, variableSettings, options)) {
            super.render(true, bkt, oe, variableSettings, options, renderState);
        }
    }

    /**
     * Both render and the rejects overloads route through this, so a subclass must handle every
     * target kind they pass in.
     */
    protected abstract boolean accepts(ModelElement oe, VariableSettings variableSettings, Context options);

    @Override
    public boolean rejects(ModelTarget elr, VariableSettings variableSettings, Context options) {
        return !accepts((ModelElement) elr, variableSettings, options);
    }

    @Override
    public boolean rejects(DiagramTarget2 dolr, VariableSettings variableSettings, Context options) {
        return !accepts((ModelElement) dolr, variableSettings, options);
    }

    @Override
    public boolean rejects(ProjectTarget shapeTarget, VariableSettings variableSettings, Context options) {
        return !accepts((ModelElement) shapeTarget, variableSettings, options);
    }
}
