/*
 * Completes a duplication that is not recorded for undo by reloading the grid and reselecting the
 * rows of the task's elements; duplicateElements uses it when undo is disabled or already undoing.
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

final class DuplicateCommand extends DuplicateTask {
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
	DuplicateCommand(GridPanel context){
		this.context = context;
	}
	
	//------------------------------
	// Block: DuplicateTask
	//------------------------------

    @Override
	public void begin() {

    }

    @Override
	public void finish() {
        ModelElement2[] members = this.elements;
        
        // Regenerate the grid.
        context.reload();
        
        // Restore the selection (if possible).
        Collection rows = new ArrayList();
        ObjectTableModel model = context.getTableModel();
        if(members != null){
            for(ModelElement2 i : members){
                // indexOfObject returns -1 for an element the reloaded model does not show, so
                // only found rows are kept.
                int row = model.indexOfObject(i);
                if(row > -1) rows.add(row);
            }
        }
        
        // Select the new rows.
        if(rows.size() > 0){
            FilterTable table = context.getTable();
            // Only reached when at least one row matched, so if none did the existing selection
            // stays; each row then becomes its own one-row interval.
            table.getSelectionModel().clearSelection();
            for(Iterator i = rows.iterator(); i.hasNext(); ){
                Integer row = (Integer)i.next();
                table.getSelectionModel().addSelectionInterval(row.intValue(), 
                    row.intValue());
            }
        }
    }

}
