/*
 * Action behind the implementation menu's Configure Display Options item; it opens the
 * controller's display options dialog, passing 4 where the technology-layer action passes 2.
 */
package app.raci;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import app.action.ActionHandler;

import java.awt.event.ActionEvent;

class ImplementationOptionAction extends ActionHandler {
	final ImplementationMenuListener owner;

	ImplementationOptionAction(ImplementationMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void performAction(VPAction vpAction, VPContext vpContext, ActionEvent actionEvent) {
		owner.owner.showDisplayOptionsDialog(4);
	}
}
