/*
 * Reopens the tag-name prompt of addTaggedValueColumn after an empty name was rejected; because it
 * is queued with invokeLater, it runs after that call has returned and its finally block has
 * restored focus.
 */
package app.contextmenu;

import app.filter.GridPanel;

final class RetryTagNameEmptyTask implements Runnable {
	//------------------------------
	// Instance Members
	//------------------------------

	
	
	final GridPanel context;
	
	//------------------------------
	// Constructors
	//------------------------------
	
	/**
	 * Constructor
	 */
	RetryTagNameEmptyTask(GridPanel panel){
		this.context = panel;
	}
	
	//------------------------------
	// Block: Runnable
	//------------------------------

	/**
	 * Run
	 */
	@Override
    public void run(){
		GridPanelActions.addTaggedValueColumn(context);
	}
}
