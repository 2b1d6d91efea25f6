/*
 * Relays the diagram's viewpoint events to a ModelPanel. Property changes go to its
 * onEntryPropertyChanged hook, and a new viewpoint becomes its legend, which refreshes the panel
 * only if it differs.
 */
package app.priromex;

import app.diagram.Diagram;
import app.viewpoint.ViewpointListener;
import app.workitem.transit.Viewpoint;

class PanelEntryListener extends ViewpointListener {
	
	final ModelPanel owner;

	PanelEntryListener(ModelPanel owner, Diagram entry) {
		super(entry);
		this.owner = owner;
	}
	
	@Override
	public void onPropertyChanged(Viewpoint view, String prop, Object oldv, Object newv) {
		owner.onEntryPropertyChanged(view, prop, oldv, newv);
	}
	
	@Override
	public void onViewpointChanged(Diagram e, Viewpoint oldp, Viewpoint newp) {
		owner.setLegend(newp);
	}

}
