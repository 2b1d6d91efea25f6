/*
 * Action behind the Scroll to Device item, added by WireframePopupMenu.addScrollResetItem; it
 * sends one fixed command string to the menu's diagram.
 */
package app.raci;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import app.action.ActionHandler;

import java.awt.event.ActionEvent;

class ResetScrollAction extends ActionHandler {
	final WireframePopupMenu owner;

	ResetScrollAction(WireframePopupMenu owner) {
		this.owner = owner;
	}

	@Override
	public void performAction(VPAction vpAction, VPContext vpContext, ActionEvent actionEvent) {
		owner.diagram.handleCommand("4rssclo");
	}
}
