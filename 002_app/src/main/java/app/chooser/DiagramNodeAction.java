package app.chooser;

import app.diagram.Diagram;

/**
 *	Action for going to diagram.
 */
class DiagramNodeAction
	implements ContextAction {

	private final Diagram diagram;
	private final ProjectContext host;

	/**
	 * Instantiates new diagram go to routine.
	 * @param diagram the diagram, subject to moving to.
	 * @param host the project context performing the move.
	 */
	public DiagramNodeAction(Diagram diagram, ProjectContext host) {
		this.diagram = diagram;
		this.host = host;
	}

	/**
	 * {@inheritDoc}
	 */
	public Diagram getDiagram() {
		// runWithEditor uses this diagram to pick the frame that goToDiagram opens in.
		return diagram;
	}

	/**
	 * Moves to diagram.
	 */
	public void run() {
		host.goToDiagram(diagram);
	}

}
