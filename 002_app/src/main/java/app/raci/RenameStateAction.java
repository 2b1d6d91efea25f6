/*
 * Action for the Rename State item: it calls WireframePopupMenu.renameState only when the
 * diagram's isAllowModifyForLocked check passes, and otherwise does nothing.
 */
package app.raci;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import app.action.ActionHandler;

import java.awt.event.ActionEvent;

class RenameStateAction extends ActionHandler {
	final WireframePopupMenu owner;

	RenameStateAction(WireframePopupMenu owner) {
		this.owner = owner;
	}

	@Override
	public void performAction(VPAction vpAction, VPContext vpContext, ActionEvent actionEvent) {
		if (owner.diagram.isAllowModifyForLocked()) {
			owner.renameState();
		}
	}
}
