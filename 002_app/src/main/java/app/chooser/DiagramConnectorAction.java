package app.chooser;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;

/**
 *	Action for going to diagram connector.
 */
class DiagramConnectorAction
	implements ContextAction {

	private final DiagramElement2 connector;
	private final ProjectContext host;

	/**
	 * Instantiates new diagram connector go to routine.
	 * @param connector the element, subject to moving to.
	 * @param host the project context performing the move.
	 */
	public DiagramConnectorAction(DiagramElement2 connector, ProjectContext host) {
		this.connector = connector;
		this.host = host;
	}

	/**
	 * {@inheritDoc}
	 */
	public Diagram getDiagram() {
		// runWithEditor binds this diagram to the chosen editor frame before run and restores the
		// previous frame afterwards.
		return connector.getDiagram();
	}

	/**
	 * Moves to associated element on its diagram.
	 */
	public void run() {
		// Navigation goes through the project context, which owns the diagram views.
		host.goToElement(connector);
	}

}
