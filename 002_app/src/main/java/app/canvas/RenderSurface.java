package app.canvas;

import javax.swing.JComponent;

import app.layout.DocumentModel;
import app.project.Project;
import app.views.DiagramView;

/**
 * Part of the page layout stand-in: what a generated document's layout draws on: the project, the
 * diagram view it starts from (if any), the scale, the document and the component that owns the
 * generation.
 */
public class RenderSurface {
    private final Project project;
    private final DiagramView view;
    private final double scale;
    private final DocumentModel document;
    private final JComponent owner;
    private RootLayout layout;

    public RenderSurface(Project project, DiagramView view, double scale, DocumentModel document, JComponent owner) {
        this.project = project;
        this.view = view;
        this.scale = scale;
        this.document = document;
        this.owner = owner;
    }

    public Project getProject() {
        return project;
    }

    public void setLayout(RootLayout layout) {
        this.layout = layout;
    }

}
