package app.views;

import javax.swing.JComponent;

import app.diagram.Diagram;

/** A diagram opened in a view of the workbench: the diagram and the component it is shown in. */
public class DiagramView {

    private final Diagram diagram;

    private final JComponent component;

    public DiagramView(Diagram diagram, JComponent component) {
        this.diagram = diagram;
        this.component = component;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public JComponent getComponent() {
        return component;
    }
}
