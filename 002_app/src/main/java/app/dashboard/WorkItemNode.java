package app.dashboard;

import app.diagram.runtime.Context;
import app.diagram.template.ModelElement;
import app.diagram.template.ProjectTarget;
import app.diagram.template.RenderContext;
import app.project.Project;
import app.render.RenderOptions;
import app.view.ViewSettings;

/**
 * An entry of a work item's card: the template (render context) asked for by its id, rendered for
 * a target (a model element, a diagram or the project; null for the project itself at the top),
 * reached along a path at a depth below the card's top entry.
 */
public class WorkItemNode implements ItemSource {
    private final Project project;
    private final String contextId;
    private final RenderContext renderContext;
    private final ModelElement target;
    private final String path;
    private final int depth;

    /**
     * @param renderContext the template found for contextId, or null when none is found
     */
    public WorkItemNode(Project project, String contextId, RenderContext renderContext, ModelElement target,
            String path, int depth) {
        this.project = project;
        this.contextId = contextId;
        this.renderContext = renderContext;
        this.target = target;
        this.path = path;
        this.depth = depth;
    }

    public Project getProject() {
        return project;
    }

    public String getContextId() {
        return contextId;
    }

    public RenderContext getRenderContext() {
        return renderContext;
    }

    public ModelElement getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * The entry's template rendered for its target (the project where it has none), as a box of
     * the output's text, pictures and tables; null where no template was found.
     */
    @Override
    public BaseTransformer resolveItem(ViewSettings settings, DiagramRoot root) {
        if (renderContext == null) {
            return null;
        }
        ModelElement node = target != null ? target : new ProjectTarget(project);
        return BoxItem.of(contextId, renderContext.renderRoot(node, new Context(project.getModelRepository()),
                RenderOptions.defaults()));
    }
}
