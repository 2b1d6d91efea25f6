package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.output.LabelElement;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * A template loop over the elements its filter selects below the target ("IterationBlock" and its
 * condition checker). As a loop (isRecursive) it renders its tags for each selected element in
 * turn; otherwise it renders them once, against its own target, when it selects any. As a check
 * it rejects a target for which it selects nothing. Elements handed on disabled render hidden.
 */
public abstract class FilterBase extends BaseRenderer implements CheckerInterface {

    private final boolean deep;
    /** The text written between the outputs of two selected elements (null: none). */
    private String breakString;

    protected FilterBase(boolean deep) {
        this.deep = deep;
    }

    void setBreakString(String breakString) {
        this.breakString = breakString;
    }

    /** Whether the tags render once for each selected element (the listed loop), or once in all. */
    protected boolean isRecursive() {
        return deep;
    }

    protected abstract ModelElement[] resolveTargets(ProjectTarget target, VariableSettings vars, Context context);

    protected abstract ModelElement[] resolveTargets(DiagramTarget2 target, VariableSettings vars, Context context);

    protected abstract ModelElement[] resolveTargets(ModelTarget target, VariableSettings vars, Context context);

    /** Renders the tags for the selected elements, as isRecursive says; the scope's diagram shows them. */
    protected final void apply(ModelTarget[] elements, VariableSettings vars, MappingUtil enableState, ModelScope scope,
            Node parent, ModelElement target, Context context, RenderOptions options) {
        if (elements == null || elements.length == 0) {
            return;
        }
        RenderOptions shown = enableState == MappingUtil.Disable && !options.isHidden() ? new RenderOptions(true) : options;
        if (!isRecursive()) {
            render(true, parent, target, vars, context, shown);
            return;
        }
        ModelTarget from = target instanceof ModelTarget ? (ModelTarget) target : null;
        boolean first = true;
        for (ModelTarget element : elements) {
            if (!first && breakString != null && !shown.isHidden()) {
                parent.addChild(new LabelElement(breakString, false, false, null, null));
            }
            first = false;
            ModelTarget each = scope == null ? element : scope.targetOf(element, from);
            render(false, parent, each, vars, context, shown);
        }
    }

    @Override
    public boolean rejects(ModelTarget target, VariableSettings variables, Context context) {
        return isEmpty(resolveTargets(target, variables, context));
    }

    @Override
    public boolean rejects(DiagramTarget2 target, VariableSettings variables, Context context) {
        return isEmpty(resolveTargets(target, variables, context));
    }

    @Override
    public boolean rejects(ProjectTarget target, VariableSettings variables, Context context) {
        return isEmpty(resolveTargets(target, variables, context));
    }

    private static boolean isEmpty(ModelElement[] elements) {
        return elements == null || elements.length == 0;
    }
}
