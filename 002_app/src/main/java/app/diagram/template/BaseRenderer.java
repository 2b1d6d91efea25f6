package app.diagram.template;

import java.util.ArrayList;
import java.util.List;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * A renderer of a template: one tag of the template, holding the renderers of its child tags in
 * their order. Rendering a target adds the tag's output to a document node: by default, the
 * output of the child tags, rendered against the same target.
 */
public class BaseRenderer {

    private final List<BaseRenderer> children = new ArrayList<>();
    private BaseRenderer parent;

    public void addChild(BaseRenderer child) {
        children.add(child);
        child.parent = this;
    }

    /** The checkers of the template this tag belongs to: those its root holds by id. */
    protected CheckerRegistry getCheckerRegistry() {
        BaseRenderer up = this;
        while (up != null && !(up instanceof RenderContext)) {
            up = up.parent;
        }
        return new CheckerRegistry((RenderContext) up);
    }

    /** The index-th child renderer, or null when there are fewer. */
    public BaseRenderer getChild(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * Renders the target into the parent node: a model or diagram target goes to the render of
     * its kind, which subclasses replace.
     */
    public void render(Node parent, ModelElement target, VariableSettings settings, Context context, RenderOptions options) {
        switch (target.getKind()) {
            case Model:
                render(parent, (ModelTarget) target, settings, context, options);
                break;
            case Diagram:
                render(parent, (DiagramTarget2) target, settings, context, options);
                break;
            case Project:
                render(parent, (ProjectTarget) target, settings, context, options);
                break;
            default:
                render(true, parent, target, settings, context, options);
                break;
        }
    }

    protected void render(Node parent, ModelTarget target, VariableSettings settings, Context context, RenderOptions options) {
        render(true, parent, target, settings, context, options);
    }

    protected void render(Node parent, DiagramTarget2 target, VariableSettings settings, Context context, RenderOptions options) {
        render(true, parent, target, settings, context, options);
    }

    protected void render(Node parent, ProjectTarget target, VariableSettings settings, Context context, RenderOptions options) {
        render(true, parent, target, settings, context, options);
    }

    /**
     * Renders the child tags, in their order, against the target. passedOn is true where a tag
     * hands on the target it was given once its check passed (a filter), false where it hands on
     * a target it made (a wrapped element, a filtered diagram): a made target that holds no
     * element or diagram renders nothing.
     */
    protected final void render(boolean passedOn, Node parent, ModelElement target, VariableSettings settings, Context context, RenderOptions options) {
        if (!passedOn && isEmpty(target)) {
            return;
        }
        for (BaseRenderer child : children) {
            child.render(parent, target, settings, context, options);
        }
    }

    private static boolean isEmpty(ModelElement target) {
        if (target == null) {
            return true;
        }
        switch (target.getKind()) {
            case Model:
                ModelTarget model = (ModelTarget) target;
                return model.modelElement == null && model.diagramElement == null;
            case Diagram:
                return ((DiagramTarget2) target).diagram == null;
            default:
                return false;
        }
    }
}
