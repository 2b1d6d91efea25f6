/*
 * Reloads the grid of the owning duplicate command when the undo framework reports its command
 * group done, whatever value the isUndo flag has.
 */
package app.contextmenu;

import app.command.UndoCompletionListener;

class DuplicateDoneListener implements UndoCompletionListener {
	
	//------------------------------
	// Instance Variables
	//------------------------------

	
	
	final UndoableDuplicateCommand owner;
	
	//------------------------------
	// Constructors
	//------------------------------

	/**
	 * Constructor
	 * @param owner
	 */
	DuplicateDoneListener(UndoableDuplicateCommand owner) {
		this.owner = owner;
	}
	
	//------------------------------
	// Block: UndoCompletionListener
	//------------------------------
	
    /**
     * Called when done.
     */
	@Override
    public void onDone(boolean isUndo) {
        // view is the package-private grid of UndoableDuplicateCommand, which adds this listener
        // to its undo group in finish.
        owner.view.reload();
    }
}
