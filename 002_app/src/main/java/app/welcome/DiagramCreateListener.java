package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.diagram.Diagram;

/**
 * A diagram card: makes a new diagram of the card's type in the project and opens it.
 */
class DiagramCreateListener implements ActionListener {
	final WelcomePage owner;
	final String diagramType;

	DiagramCreateListener(WelcomePage owner, String diagramType) {
		this.owner = owner;
		this.diagramType = diagramType;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Diagram diagram = owner.context.getDiagramSet().createDiagram(diagramType, null, false, true);
		if (diagram != null) {
			WelcomePage.access$1600(owner, diagram.getId());
		}
	}
}
