/*
 * Puts the grid into a temporary selection mode. The constructor saves the visibility state and
 * all table rows, then narrows the table to the modifiable selected elements, or to every
 * modifiable element when nothing is selected. It also marks each goal of any selected Actor as
 * selected. applyChanges restores the saved visibility and rows and leaves selection mode, so it
 * must follow the constructor to return the grid to normal.
 */
package app.contextmenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.filter.GridPanel;
import app.filter.ObjectTableModel;
import app.filter.SearchRecord;
import app.filter.VisibilityState;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ActorGoal;
import app.workitem.transit.Actor;
import app.project.ElementHolder;
import app.spec.SpecHolders;

public class SelectionState {

	private final GridPanel model;
	private final VisibilityState ruleBase;
	private final ObjectTableModel modelState;
	private final SearchRecord[] elements;
	private final Map<String,Boolean> selectionFlags = new HashMap<String,Boolean>();
	private final Collection<String> specIds = new HashSet<String>();

	public SelectionState(GridPanel model) {
		this.model = model;

		ruleBase = model.getPropertyPanelManager().createVisibilityState();
		ObjectTableModel tm = (modelState = model.getTableModel());

		// Save off the model elements for later use
		elements = tm.getAllRows();

		// Get the selected elements
		ModelElement2[] elems = model.getSelectedModelElements();
		// With no selection, every non-group row whose element exists, is not deleted and can be
		// modified is taken. For example, rows for a group header, a deleted element and an
		// editable element leave only the last one.
		if (elems == null || elems.length == 0) {
			if (elements != null) {
				Collection<ModelElement2> sel = new ArrayList<ModelElement2>();
				for (SearchRecord sr : elements) {
					if (!sr.isGroupRow()) {
						ModelElement2 elem = sr.getElement();
						if (elem != null && !elem.isDeleted() && elem.canModify()) {
							sel.add(elem);
						}
					}
				}
				elems = sel.toArray(new ModelElement2[sel.size()]);
			}
		} else {
			Collection<ModelElement2> sel = new ArrayList<ModelElement2>();
			for (ModelElement2 e : elems) {
				if (e != null && !e.isDeleted() && e.canModify()) {
					sel.add(e);
				}
			}
			elems = sel.toArray(new ModelElement2[sel.size()]);
		}

		// Show only the rows of the modifiable elements
		tm.showOnlyRowsFor(elems);
		model.enterSelectionMode();

		if (elems != null) {
			for (ModelElement2 elem : elems) {
				if (elem instanceof Actor) {
					ActorGoal[] sa = ((Actor) elem).getGoals().getAll();
					if (sa != null) {
						for (ActorGoal sp : sa) {
							ElementHolder mr = SpecHolders.findHolder(sp);
							// Every goal is flagged as selected, but only goals that have an
							// element holder are recorded for containsSpec.
							setSelected(sp.getId(), true);
							if (mr != null) {
								specIds.add(sp.getId());
							}
						}
					}
				}
			}
		}
	}

	public void applyChanges() {
		ruleBase.restore();
		modelState.setAllRows(elements);
		model.exitSelectionMode();
	}

	public void setSelected(String id, boolean selected) {
		selectionFlags.put(id, selected);
	}

	public boolean isSelected(String id) {
		Boolean value = selectionFlags.get(id);
		// Ids that were never set report false.
		return value != null ? value : false;
	}

	public boolean containsSpec(String id) {
		return specIds.contains(id);
	}

}
