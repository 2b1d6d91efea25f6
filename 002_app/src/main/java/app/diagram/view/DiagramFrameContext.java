/*
 * Adapts a DiagramInternalFrame to FrameContext by reading the presenter component, the diagram,
 * its project and the ContentViewPanel from the frame's fields on each call, so results follow
 * later changes to them.
 */
package app.diagram.view;

import java.awt.Component;

import javax.swing.JComponent;

import app.project.Project;
import app.diagram.Diagram;
import app.raci.FrameContext;

class DiagramFrameContext extends FrameContext
{
	final DiagramInternalFrame frame;

	DiagramFrameContext(DiagramInternalFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public JComponent getContentView()
	{
		return frame.presenter.getComponent();
	}

	@Override
	public Project getModel()
	{
		return frame.getDiagram().getProject();
	}

	@Override
	public Diagram getElement()
	{
		return frame.getDiagram();
	}

	@Override
	public Component getDiagramComponent()
	{
		return frame.diagramView;
	}
}
