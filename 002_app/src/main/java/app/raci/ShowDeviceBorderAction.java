/*
 * Action for the device frame check box: on each run it stores the box's selected state at that
 * moment as a Boolean diagram property.
 */
package app.raci;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import app.action.ActionHandler;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

class ShowDeviceBorderAction extends ActionHandler {
	/**
	 * The check box whose state is read; addDeviceBorderItem registers this action for that same
	 * item.
	 */
	final JCheckBoxMenuItem item;
	final WireframePopupMenu owner;

	ShowDeviceBorderAction(WireframePopupMenu owner, JCheckBoxMenuItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void performAction(VPAction vpAction, VPContext vpContext, ActionEvent actionEvent) {
		owner.diagram.setProperty("3shdvbr", item.isSelected() ? Boolean.TRUE : Boolean.FALSE);
	}
}
