/*
 * Action for the Show Link item: it passes the lock captured when the menu was built to
 * PresentationCommands.showLink, with the root component above the popup's invoker as parent.
 */
package app.raci;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import app.action.ActionHandler;
import app.command.PresentationCommands;
import app.lock.ChangeLock;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

class ShowLinkAction extends ActionHandler {
	final ChangeLock link;
	final WireframePopupMenu owner;

	ShowLinkAction(WireframePopupMenu owner, ChangeLock link) {
		this.owner = owner;
		this.link = link;
	}

	@Override
	public void performAction(VPAction vpAction, VPContext vpContext, ActionEvent actionEvent) {
		PresentationCommands.showLink(SwingUtilities.getRoot(owner.getInvoker()), link);
	}
}
