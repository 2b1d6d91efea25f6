/*
 * Wraps a duplication in undo: begin opens the compound transaction and posts a start marker for a
 * new command group, run does the inherited duplication, and finish closes the group and the
 * transaction, then reloads the grid and reselects the task's elements. duplicateElements picks it
 * when undo is enabled and no undo is in progress.
 */
package app.contextmenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.filter.FilterTable;
import app.filter.GridPanel;
import app.filter.ObjectTableModel;
import app.workitem.DuplicateTask;
import app.workitem.transit.ModelElement2;
import app.undo.UndoTransaction;
import app.command.CommandGroup;
import app.command.UndoCommand;
import app.context.ApplicationContext;

final class UndoableDuplicateCommand extends DuplicateTask {
	//------------------------------
	// Instance Members
	//------------------------------

	final UndoTransaction compound;
	final GridPanel view;
	/** The undo command for the action. */
	private CommandGroup undoGroup;
	/**
	 * The context that duplicateElements checked for undo being enabled and not undoing; it
	 * receives the opening and closing UndoCommand markers.
	 */
	final ApplicationContext undoManager;
	
	//------------------------------
	// Constructors
	//------------------------------

	/**
	 * Constructor
	 */
	UndoableDuplicateCommand(UndoTransaction compound, 
			GridPanel view, ApplicationContext undoManager){

		this.compound = compound;
		this.view = view;
		this.undoManager = undoManager;
	}
	
	//------------------------------
	// Block: DuplicateTask
	//------------------------------

    @Override
	public void begin() {
        // Start compound operation.
        compound.begin(0);

        // undoGroup stays null until begin runs, so finish depends on begin having been called
        // first.
        undoGroup = view.getController().newGroup();
        undoManager.post(new UndoCommand(view, true, 
            undoGroup));
    }

    @Override
	public void finish() {
        ModelElement2[] members = this.elements;
        
        // Add a command to update the column data when the
        // first undo has completed.
        undoGroup.add(
            new DuplicateDoneListener(this));
        // The listener is added before this closing marker is posted, so the group holds it when
        // it is closed; the same open and close marker pattern brackets the undoable path of
        // deleteElements.
        undoManager.post(new UndoCommand(view, false, 
            undoGroup));

        // End compound undo transaction.
        compound.end();

        // Regenerate the grid.
        view.reload();
        
        // Restore the selection (if possible).
        Collection rows = new ArrayList();
        ObjectTableModel model = view.getTableModel();
        if(members != null){
            for(ModelElement2 i : members){
                int row = model.indexOfObject(i);
                if(row > -1) rows.add(row);
            }
        }
        
        // Select the new rows.
        if(rows.size() > 0){
            FilterTable table = view.getTable();
            table.getSelectionModel().clearSelection();
            for(Iterator i = rows.iterator(); i.hasNext(); ){
                Integer row = (Integer)i.next();
                table.getSelectionModel().addSelectionInterval(row.intValue(), 
                    row.intValue());
            }
        }
    }
	
}
