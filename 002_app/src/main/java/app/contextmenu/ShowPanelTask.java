/*
 * Publishes the grid's primary diagram as the workbench selection; deleteElements queues it when,
 * under auto layout, clearing the selection of the rows being deleted leaves no object selected.
 */
package app.contextmenu;

import app.diagram.Diagram;
import app.filter.GridPanel;
import app.core.EventKind;
import app.revision.RevisionServiceLocator;

final class ShowPanelTask implements Runnable {
	//------------------------------
	// Instance Variables
	//------------------------------

	
	
	final GridPanel context;
	
	//------------------------------
	// Constructors
	//------------------------------
	
	/**
	 * Constructor
	 */
	ShowPanelTask(GridPanel panel){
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
		// The single diagram goes in a one-element array, matching how selectInTree publishes its
		// selected elements as an array.
		RevisionServiceLocator.getInstance().publish(EventKind.SELECTION, 
			new Diagram[]{context.getGrid().getPrimary()});
	}
}
