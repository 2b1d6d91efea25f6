/*
 * Deferred step of openElement in view-only mode: once the event queue reaches it, it focuses the
 * "FocusRule" property of the diagram element that ElementOpener returned.
 */
package app.contextmenu;

import app.diagram.DiagramElement;

final class FocusRuleTask implements Runnable {
	//------------------------------
	// Instance Members
	//------------------------------

	final DiagramElement rule;
	
	/**
	 * Constructor
	 * @param rule
	 */
	FocusRuleTask(DiagramElement rule){
		this.rule = rule;
	}
	
	//------------------------------
	// Block: Runnable
	//------------------------------

	/**
	 * Run
	 */
	@Override
    public void run(){
		rule.focusProperty(
			"FocusRule");
	}
}
