package app.layout;

import app.design.DesignContext;
import app.diagram.Diagram;
import app.diagram.document.Document;
import app.diagram.runtime.Context;
import app.diagram.template.DiagramTarget2;
import app.diagram.template.ModelElement;
import app.diagram.template.ModelTarget;
import app.diagram.template.RenderContext;
import app.diagram.template.TemplateRenderer;
import app.model.Template;
import app.project.Project;
import app.render.RenderOptions;
import app.workitem.transit.ModelElement2;

/**
 * Part of the page layout stand-in: a template XML placed in a generated document for a target,
 * the diagram (mode 1) or the model element (mode 3) of the name; its shapes are the template's
 * root renderer, read with the generation's variables.
 */
public class DiagramShape {
    private final DesignContext design;
    private Project project;
    private Template template;
    private String name;
    private int mode;
    private RenderContext shapes;

    public DiagramShape(DesignContext design) {
        this.design = design;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setTemplate(Template template) {
        this.template = template;
        this.shapes = null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The template's root renderer; null without a template. */
    public RenderContext getShapes() {
        if (shapes == null && template != null) {
            shapes = new TemplateRenderer().forTemplate(template, design);
        }
        return shapes;
    }

    /** The diagram or model element of the name that the template renders; null where the project holds none. */
    public ModelElement getTarget() {
        if (project == null || name == null) {
            return null;
        }
        if (mode == 1) {
            Diagram diagram = project.getDiagramHolder().getDiagramByName(name);
            return diagram == null ? null : new DiagramTarget2(diagram);
        }
        ModelElement2[] elements = template == null ? null
                : project.getModelRepository().getModelElements(new String[] { template.getModelType() });
        for (int i = 0; elements != null && i < elements.length; i++) {
            if (name.equals(elements[i].getName())) {
                return new ModelTarget(elements[i], null);
            }
        }
        return null;
    }

    /** The template's output for the target; an empty document where the target is not found. */
    Document render(RenderOptions options) {
        ModelElement target = getTarget();
        RenderContext root = getShapes();
        if (target == null || root == null) {
            return new Document(false);
        }
        return root.renderRoot(target, new Context(project.getModelRepository()), options);
    }
}
