package app.diagramview;

import java.awt.Container;

import app.project.Project;
import app.style.StyleSource;
import app.workitem.transit.ModelElement2;

/**
 * Where a form's content is laid out: the project, the element it is scoped to (none for the
 * whole project), the scale, its styles and the component it is shown in. Its session is set
 * once the session built on it exists.
 */
public class DiagramLayout {

    private final Project project;
    private final ModelElement2 scope;
    private final double scale;
    private final StyleSource styles;
    private final Container container;
    private DiagramSession session;

    public DiagramLayout(Project project, ModelElement2 scope, double scale, StyleSource styles, Container container) {
        this.project = project;
        this.scope = scope;
        this.scale = scale;
        this.styles = styles;
        this.container = container;
    }

    public void setSession(DiagramSession session) {
        this.session = session;
    }






}
