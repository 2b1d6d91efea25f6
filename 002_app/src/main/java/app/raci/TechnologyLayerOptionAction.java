/*
 * Action bound to the technology layer's Configure Display Options item; it asks the owning
 * listener's controller to open the display options dialog with the argument 2.
 */
package app.raci;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import app.action.ActionHandler;

import java.awt.event.ActionEvent;

class TechnologyLayerOptionAction extends ActionHandler {
	final TechnologyLayerMenuListener owner;

	TechnologyLayerOptionAction(TechnologyLayerMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void performAction(VPAction vpAction, VPContext vpContext, ActionEvent actionEvent) {
		owner.owner.showDisplayOptionsDialog(2);
	}
}
