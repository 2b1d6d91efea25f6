package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * A tag that renders its child tags against another target, one it resolves from the target it
 * is given (a relationship end's relationship or far end, the element a property names). A strict
 * resolver renders nothing where nothing resolves; the others then render their tags against the
 * target they were given. Where the tag holds conditions (its reference spec), a resolved element
 * must meet them. As a check it rejects a target from which nothing resolves.
 */
public abstract class ElementResolver extends BaseRenderer implements CheckerInterface {

    private final boolean strict;
    private ResolverSupport referenceSpec;

    protected ElementResolver(boolean strict) {
        this.strict = strict;
    }

    void setReferenceSpec(ResolverSupport referenceSpec) {
        this.referenceSpec = referenceSpec;
    }

    /** The target resolved from a model target; null where nothing resolves. */
    protected ModelElement resolve(ModelTarget target, VariableSettings variables, Context context) {
        return null;
    }

    /** The target resolved from a diagram target; null where nothing resolves. */
    protected ModelElement resolve(DiagramTarget2 target, VariableSettings variables, Context context) {
        return null;
    }

    @Override
    protected void render(Node parent, ModelTarget target, VariableSettings settings, Context context, RenderOptions options) {
        renderResolved(parent, target, accepted(resolve(target, settings, context), settings), settings, context, options);
    }

    @Override
    protected void render(Node parent, DiagramTarget2 target, VariableSettings settings, Context context, RenderOptions options) {
        renderResolved(parent, target, accepted(resolve(target, settings, context), settings), settings, context, options);
    }

    @Override
    protected void render(Node parent, ProjectTarget target, VariableSettings settings, Context context, RenderOptions options) {
        renderResolved(parent, target, null, settings, context, options);
    }

    private void renderResolved(Node parent, ModelElement given, ModelElement resolved, VariableSettings settings, Context context,
            RenderOptions options) {
        if (resolved != null) {
            render(false, parent, resolved, settings, context, options);
        } else if (!strict) {
            render(true, parent, given, settings, context, options);
        }
    }

    /** The resolved target, or null where it fails the tag's conditions. */
    private ModelElement accepted(ModelElement resolved, VariableSettings settings) {
        if (resolved instanceof ModelTarget && referenceSpec != null && referenceSpec.matches((ModelTarget) resolved, settings, null)) {
            return null;
        }
        return resolved;
    }

    @Override
    public boolean rejects(ModelTarget target, VariableSettings variables, Context context) {
        return accepted(resolve(target, variables, context), variables) == null;
    }

    @Override
    public boolean rejects(DiagramTarget2 target, VariableSettings variables, Context context) {
        return accepted(resolve(target, variables, context), variables) == null;
    }

    @Override
    public boolean rejects(ProjectTarget target, VariableSettings variables, Context context) {
        return true;
    }
}
