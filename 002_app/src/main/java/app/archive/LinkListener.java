/*
 * Callback told of a link, given each end's diagram and model element.
 */
package app.archive;

import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

public interface LinkListener {
	public void onLink(
		DiagramElement2 source0,
		ModelElement2 source1,
		DiagramElement2 target0,
		ModelElement2 target1);
}
