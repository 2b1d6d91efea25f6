/*
 * Menu action that, when run, sends one fixed command string to the diagram held by the
 * WireframePopupMenu it was created with.
 */
package app.raci;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import app.action.ActionHandler;

import java.awt.event.ActionEvent;

class DuplicateStateAction extends ActionHandler {
	final WireframePopupMenu owner;

	DuplicateStateAction(WireframePopupMenu owner) {
		this.owner = owner;
	}

	@Override
	public void performAction(VPAction vpAction, VPContext vpContext, ActionEvent actionEvent) {
		owner.diagram.handleCommand("0dupWf");
	}
}
