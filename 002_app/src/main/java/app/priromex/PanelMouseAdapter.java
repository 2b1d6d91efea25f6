/*
 * Overrides nothing, so each mouse event reaches MouseAdapter's empty handlers.
 */
package app.priromex;

import java.awt.event.MouseAdapter;

class PanelMouseAdapter extends MouseAdapter {
	
	final ModelPanel owner;
	
	PanelMouseAdapter(ModelPanel owner) {
		this.owner = owner;
	}

}
