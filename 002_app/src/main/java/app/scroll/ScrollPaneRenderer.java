package app.scroll;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.Icon;

import app.diagram.Diagram;

/**
 * Exporter that wraps the base export painting in the pane's export state. paintTo goes through
 * paintWithPainter and ContainerGraphicsPainter to paintSuper, which runs the base class paintTo.
 * paintSuper exists so that another class can reach that base call.
 */
class ScrollPaneRenderer extends app.export.DiagramExporter {
	final DiagramScrollPane view;

	ScrollPaneRenderer(DiagramScrollPane view, Diagram diagram,
			Component component, String format, Icon icon) {
		super(diagram, component, format, icon);
		this.view = view;
	}

	@Override
	public void paintTo(Graphics graphics, Container scrollPane) {
		view.paintWithPainter(graphics, createPainterFor(scrollPane));
	}

	void paintSuper(Graphics graphics, Container scrollPane1) {
		super.paintTo(graphics, scrollPane1);
	}

	private GraphicsPainter createPainterFor(Container scrollPane) {
		return new ContainerGraphicsPainter(this, scrollPane);
	}

	public String getId() {
		return view.diagramModel.getId();
	}
}
