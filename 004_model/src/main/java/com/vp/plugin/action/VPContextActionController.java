package com.vp.plugin.action;

import java.awt.event.ActionEvent;

/**
 * Runs a context action: the program calls performAction when the user invokes the action, with
 * the action, its context and the Swing event.
 */
public interface VPContextActionController {

	void performAction(VPAction action, VPContext context, ActionEvent e);
}
