package app.dashboard;

import app.diagram.template.ModelElement;
import app.diagram.template.RenderContext;
import app.project.Project;

/**
 * An entry of a work item's card: the template (render context) asked for by its id, rendered for
 * a target (a model element, a diagram or the project; null for the project itself at the top),
 * reached along a path at a depth below the card's top entry.
 */
public class WorkItemNode {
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
}
