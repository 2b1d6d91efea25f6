package app.raci;

import java.awt.Component;

import javax.swing.JComponent;

import app.diagram.Diagram;
import app.project.Project;

/**
 * What a diagram window hands the team platform's component factory (app.revision.ComponentFactory)
 * for the tool bar it makes: the window's content view, its project, its diagram and the
 * component the diagram is shown in.
 */
public abstract class FrameContext {

    public abstract JComponent getContentView();

    public abstract Project getModel();

    public abstract Diagram getElement();

    public abstract Component getDiagramComponent();
}
