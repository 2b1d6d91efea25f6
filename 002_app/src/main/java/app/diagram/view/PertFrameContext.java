/*
 * Gives a FrameContext access to a PertChartFrame's card panel, scroll view, diagram and that
 * diagram's project; the frame's constructor passes it to the legend bar factory.
 */
package app.diagram.view;

import java.awt.Component;

import javax.swing.JComponent;

import app.diagram.Diagram;
import app.project.Project;
import app.raci.FrameContext;

class PertFrameContext extends FrameContext {
	final PertChartFrame frame;

	PertFrameContext(final PertChartFrame frame) {
		this.frame = frame;
	}

	@Override
	public JComponent getContentView() {
		return frame.cardPanel;
	}

	@Override
	public Project getModel() {
		return frame.getDiagram().getProject();
	}

	@Override
	public Diagram getElement() {
		return frame.getDiagram();
	}

	@Override
	public Component getDiagramComponent() {
		return frame.contentScroll;
	}
}
