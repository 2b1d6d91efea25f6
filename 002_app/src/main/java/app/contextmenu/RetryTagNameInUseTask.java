/*
 * Reopens the tag-name prompt of addTaggedValueColumn after the entered name matched an existing
 * tagged value column; because it is queued with invokeLater, it runs only once the rejecting call
 * has returned and restored focus.
 */
package app.contextmenu;

import app.filter.GridPanel;

final class RetryTagNameInUseTask implements Runnable {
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
	RetryTagNameInUseTask(GridPanel context){
		this.context = context;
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
