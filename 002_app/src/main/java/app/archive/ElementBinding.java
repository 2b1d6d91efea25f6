/*
 * Immutable pairing of a diagram with a viewpoint; both are stored as given, and either may be
 * null.
 */
package app.archive;

import app.diagram.Diagram;
import app.workitem.transit.Viewpoint;

public final class ElementBinding {

	private final Diagram element;
	private final Viewpoint view;

	public ElementBinding(Diagram element, Viewpoint view) {
		this.element = element;
		this.view = view;
	}

	public Diagram getElement() {
		return element;
	}
	public Viewpoint getView() {
		return view;
	}

}
