package app.contextmenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import app.docgen.columns.ColumnConfigPanel;
import app.docgen.columns.ColumnEditorPanel;
import app.docgen.columns.ColumnInfo;
import app.docgen.columns.ReportColumn;
import app.diagram.DiagramElement;
import app.diagram.Diagram;
import app.diagram.GridContract;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.filter.ObjectTableModel;
import app.filter.SearchRecord;
import app.modelmenu.DuplicationChecker;
import app.workitem.DuplicateTask;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ContainerModel;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.ElementFilter;
import app.workitem.transit.ElementOpener;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.SortColumnElement;
import app.workitem.transit.TaggedValueContainerImpl;
import app.dialog.DialogBuilder;
import app.box.Dialogs;
import app.i18n.Translator;
import app.util.Logger2;
import app.project.Project;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.naming.NameUtil;
import app.task.ElementNamer;
import app.term.CreateElementsTask;
import app.term.DiagramOptions;
import app.revision.RevisionServiceLocator;
import app.core.EventKind;
import app.term.TaskQueue;
import app.ui.TermCreation;
import app.ui.TermCreator;
import app.command.ColumnChangeCommand;
import app.command.CommandGroup;
import app.command.UndoCommand;
import app.context.AppContext;
import app.view.DeleteConfirmModel;
import app.view.ViewOpenListener;
import app.view.ViewOpener;
import app.context.ApplicationContext;
import app.dialog.DialogBase;
import app.undo.UndoLabel;

/**
 * Context-menu actions for the element grid. Each method works only through the GridPanel passed
 * in and touches its Swing table directly.
 */
public class GridPanelActions {
	
	
	/**
	 * Add elements
	 * @param elements
	 * @param panel
	 */
	public static final void addElements(ModelElement2 [] elements, GridPanel panel){
		panel.getGrid().getDiagram().getDiagramSet().add(elements);
	}
	
	/**
	 * Add element
	 * @param toBeAssociated
	 * @param panel
	 */
	public static final void addElement(ModelElement2 toBeAssociated, GridPanel panel){
		// Delegates with a null specification key and drops the returned creation.
		openSpecification(toBeAssociated,  null, panel);
	}
	
	/**
	 * Open specification
	 * @param specTarget
	 * @param specificationKey
	 * @param panel
	 * @return the opened term creation, or null
	 */
	public static final TermCreation openSpecification(ModelElement2 specTarget, String specificationKey, GridPanel panel){
		
		// Stop editing.
		JTable table = panel.getTable();
		GridContract region = panel.getGrid();
		// A cell still being edited is committed first, so the dialog reads the stored value. A
		// failure here is only logged and does not stop the open.
		if (table.isEditing()) {
			try {
				table.getCellEditor().stopCellEditing();
			} catch (Exception e) {
				// Was a problem trying to stop cell editing, so log it and carry on.
				Logger2.log(e);
			}
		}
		
		// Check if this is a deleted element.
		if (specTarget.isDeleted()) {
			// A deleted element gets a warning instead of a dialog, and the panel is refreshed so
			// the stale row goes. Callers must handle the null return.
			Translator translator = Translator.getInstance();
			Dialogs.showMessage(SwingUtilities.getRoot(panel),
				translator.translate("{0} is deleted. Cannot open specification.", 
				ArrayUtil.getDisplayName((MetaModelProxy)specTarget, true)), translator.translate("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			
			// Make sure that this panel is refreshed.
			panel.refresh();
			return null;
		}

		Component component = SwingUtilities.getRoot(panel);
		TermCreator ctr = TermCreator.getInstance();
		// createFor may return null. Then nothing opens and null is returned.
		TermCreation tc = ctr.createFor(specTarget, null);
		
		// Open the create or edit specification dialog.
		if (tc != null) {
			// Start compound operation so everything can be undone together.
			UndoTransaction transaction = new UndoTransaction();
			// Everything done through the dialog becomes one undo step. The transaction ends right
			// after open returns, so later changes fall outside it.
			transaction.setLabel(new UndoLabel("Edit Property Values"));
			transaction.begin(0);
			
			// The region is set before open so the edit context knows which grid it came from.
			tc.getEditContext().setRegion(region);

			ctr.open(tc, component, null, specificationKey, null, false);
			
			// End compound op.
			transaction.end();
		}
		return tc;

	}

	/**
	 * Open element
	 * @param specTarget
	 * @param panel
	 * @param viewOnly
	 */
	public static void openElement(ModelElement2 specTarget, GridPanel panel, boolean viewOnly){
		// The target must be an OpenableElement, or the cast throws.
		DiagramElement dde = ElementOpener.open(specTarget, 
			panel.getProject().getDiagramSet());
		// Focus moves only in view-only mode. It is deferred with invokeLater so it runs after the
		// current event finishes.
		if (viewOnly && dde != null) {
			SwingUtilities.invokeLater(new FocusRuleTask(dde));
		}
	}
	    
	/**
	 * Open the editable elements
	 * @param specTargets
	 * @param panel
	 */
	public static final void openElements(ModelElement2 [] specTargets, GridPanel panel){
		// Construct an array of elements that can be edited.
		if (specTargets != null) {
			// Only editable targets are kept. A null array, or one with no editable target,
			// submits nothing.
			Project epo = panel.getProject();
			List testToks = new ArrayList();
			for (ModelElement2 specTarget : specTargets) {
				if (ArrayUtil.isEditable(specTarget, epo)) {
					testToks.add(specTarget);
				}
			}
			if (testToks.isEmpty() == false) {
				specTargets = (ModelElement2[])testToks.toArray(
					new ModelElement2[testToks.size()]);
				GridContract region = panel.getGrid();
				String modelTypeName = null;
				if (specTargets != null && specTargets.length > 0) {
					int n = specTargets.length;
					
					// Takes the first type name that resolves, trying each target's registered
					// names in order. If every name of the first target resolves to null, the
					// second target's names are tried. It stays null when nothing resolves.
					for (int i = 0; modelTypeName == null && i < n; i++) {
						String [] tmp = LegendTypeRegistry.getInstance().getTypes(
							specTargets[i].getModelType());
						int t = tmp == null ? 0 : tmp.length;
						for (int j = 0; modelTypeName == null && j < t; j++) {
							modelTypeName = LegendTypeRegistry.getInstance().resolveName(tmp[j]);
						}
					}
				}
				String [] toks = modelTypeName == null ? null :
					new String [] {modelTypeName};
				// Creation is handed to the task queue rather than done inline.
				CreateElementsTask task = new CreateElementsTask(specTargets, 
					region.getDiagram().getDiagramSet(), DiagramOptions.current(), modelTypeName, 
					false, false, true);
				TaskQueue queue = TaskQueue.getInstance();
				queue.submit(task);
			}
		}
	}

	/**
	 * Refresh model.
	 * @param panel
	 */
	public static final void refreshModel(GridPanel panel){
		GridContract region = panel.getGrid();
		panel.reloadSettings();
	}
	
	/**
	 * Reset View
	 * @param panel
	 */
	public static final void resetView(GridPanel panel){
		// Rebuild after reset, so the grid shows the reset state.
		panel.resetView();
		panel.reload();
	}
	
	/**
	 * Show View
	 * @param element
	 * @param panel
	 */
	public static final void showView(ModelElement2 element, GridPanel panel){
		// Stop editing.
		JTable table = panel.getTable();
		if (table.isEditing()) {
			try {
				table.getCellEditor().stopCellEditing();
			} catch (Exception e) {
				// Was a problem trying to stop cell editing, so log it and carry on.
				Logger2.log(e);
			}
		}

		// Check if this is a deleted element. If deleted, simply show a warning
		// message.
		if (element.isDeleted()) {
			Translator translator = Translator.getInstance();
			Dialogs.showMessage(SwingUtilities.getRoot(panel),
				translator.translate("{0} is deleted. Cannot show view.", 
				ArrayUtil.getDisplayName((MetaModelProxy)element, true)), translator.translate("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			
			// Make sure that this panel is refreshed.
			panel.refresh();
			return;
		}
		
		// Open a view for the element.
		ViewOpener.open(SwingUtilities.getRoot(panel), element, 
			true, 4, new ViewOpenListener());
	}

	/**
	 * Delete elements
	 * @param elements
	 * @param panel
	 */
	public static final void deleteElements(ModelElement2[] elements, GridPanel panel){
		// Every exception in this method is logged and swallowed, so callers never see a failure.
		try {
			GridContract region = panel.getGrid();
			int n = elements == null ? 0 : elements.length;
			// With no elements the call only checks: any visible row whose element is already
			// deleted triggers a rebuild.
			if (n == 0) {
				// See if any deletions happened.
				SearchRecord[] records = panel.getTableModel().getVisibleRows();
				if (records != null) {
					// Go through all objects and repaint if we came across a row
					// that was deleted.
					for (SearchRecord record : records) {
						if (record.getObject() instanceof ModelElement2 
								&& ((ModelElement2)record.getObject()).isDeleted()) {
							panel.reload();
						}
					}
				}
				return;
			}
			// Stays true when delete confirmation is switched off.
			boolean execDel = true;
			
			// Conditionally pop up the delete confirmation dialog.
			if (AppContext.getInstance().getSettings().isConfirmDelete()) {
				Project project = region.getDiagram();
				DialogBuilder builder = DialogBuilder.create(SwingUtilities.getRoot(panel), 
					true, DialogBuilder.OK_CANCEL);
				
				// Single element delete.
				if (n == 1) {
					DeleteConfirmModel model = new DeleteConfirmModel(elements[0], 
						project);
					builder.setContent(model);
					builder.show();
					// A result of OK means proceed. Any other result cancels the delete.
					execDel = model.getResult() == DialogBase.OK;
				} else if (n > 1) {
					// Bulk delete.
					DeleteConfirmModel model = new DeleteConfirmModel(null, project);
					builder.setContent(model);
					builder.show();
					execDel = model.getResult() == DialogBase.OK;
				}
			}
			
			// If auto layout is set, clear the row selection of the rows
			// that are going to be deleted.
			if(panel.getGrid().isAutoLayout()){
				try {
					int[] rows = panel.getTable().getSelectedRows();
					if(rows != null){
						ObjectTableModel omodel = panel.getTableModel();
						// Get the keys of the objects to delete.
						Collection items = new HashSet();
						// Rows are matched by element id, not object identity. The set makes
						// repeated elements collapse.
						for(ModelElement2 k : elements){
							items.add(k.getId());
						}
						// Get the rows to clear selection from.
						Collection clearRows = new ArrayList();
						for(int k : rows){
							SearchRecord record = omodel.getRow(k);
							if(record != null && items.contains(record.getObject().getId())){
								clearRows.add(k);
							}
						}
						// Clear the selection of those rows.
						for(Iterator j = clearRows.iterator(); j.hasNext(); ){
							Integer k = (Integer)j.next();
							panel.getTable().getSelectionModel().removeSelectionInterval(
								k.intValue(), k.intValue());
						}
						
						// Make sure the detail panel goes blank.
						MetaModelProxy[] obj = panel.getSelectedObjects();
						// Once nothing is selected, the detail panel is cleared later on the event
						// queue.
						if(obj == null || obj.length == 0){
							SwingUtilities.invokeLater(new ShowPanelTask(panel));
						}
					}
				} catch (Exception e) {
					Logger2.log(e);
				}
			}
			
			// Execute the delete operation.
			if (execDel) {
				// Construct a list of elements that can be deleted.
				Collection canDelete = new ArrayList();
				// Tagged value containers go straight to the revision service, before and outside
				// the undo transaction. All other elements go through the region's delete.
				Collection deleteVals = new ArrayList();
				for (ModelElement2 element : elements) {
					if (element instanceof TaggedValueContainerImpl) {
						deleteVals.add((TaggedValueContainerImpl)element);
					} else {
						canDelete.add(element);
					}
				}
				
				// Delete any tagged values.
				if (deleteVals.isEmpty() == false) {
					for (Iterator i = deleteVals.iterator(); i.hasNext(); ) {
						RevisionServiceLocator.getInstance().getRevisionService()
							.remove((TaggedValueContainerImpl)i.next());
					}
				}
				
				// Delete any elements.
				if (canDelete.isEmpty() == false) {
					ApplicationContext uManager = ApplicationContext.getInstance();
					// Deletes are recorded for undo only while undo is enabled and no undo is in progress.
					if (uManager != null && uManager.isUndoEnabled()
							&& uManager.isUndoing() == false) {
						UndoTransaction transaction = new UndoTransaction();
						transaction.setLabel(new UndoLabel(Translator.getInstance().translate(
							"Delete") + " " + new ElementNamer().describe(
								(ModelElement2[])canDelete.toArray(
								new ModelElement2[canDelete.size()]))));
						transaction.begin(0);
						// The start and end UndoCommand markers bracket this group. The finally
						// block posts the end marker and ends the transaction even if a delete
						// throws.
						CommandGroup transAtomicCommand = panel.getController().newGroup();
						
						// Flag the group as starting.
						uManager.post(new UndoCommand(panel, true, transAtomicCommand));
						
						List<ElementAddedEvent> removals = new ArrayList<ElementAddedEvent>();
						try {
							// Fire each delete action.
							for (Iterator i = canDelete.iterator(); i.hasNext(); ) {
								ModelElement2 ii = (ModelElement2)i.next();
								// Every element is announced before the grid changes are recorded
								// and before any delete runs.
								ElementAddedEvent removal = new ElementAddedEvent(ii, false);
								removals.add(removal);
								uManager.post(removal);
							}
							
							// Record changes to the element grid.
							transAtomicCommand.add(new ColumnChangeCommand(
								panel));
							
							// Construct a delete context that will be used in order
							// to delete the elements.
							DeleteContext context = new DeleteContext(SwingUtilities.getRoot(panel));
							
							for (Iterator i = canDelete.iterator(); i.hasNext(); ) {
								// Delete the element.
								ModelElement2 element = (ModelElement2)i.next();
								region.deleteBnq(element, context);
							}
							// Undo puts back with each element all its delete took along (a deliverable's data object)
							for (ElementAddedEvent removal : removals) {
								removal.keepDeleted(context);
							}
						} finally {
							// Flag the group as complete.
							uManager.post(new UndoCommand(panel, false, transAtomicCommand));
							transaction.end();
						}
					} else {
						DeleteContext context = new DeleteContext(SwingUtilities.getRoot(panel));
						for (Iterator i = canDelete.iterator(); i.hasNext(); ) {
							region.deleteBnq((ModelElement2)i.next(), context);
						}
					}
				}
				
				// Update the grid region.
				panel.refresh();
				// Runs even when only tagged values were removed.
				panel.reload();
			}
		} catch (Exception e) {
			Logger2.log(e);
		}

	}

	/**
	 * Duplicate elements
	 * @param elements
	 * @param panel
	 * @param deferAttributes
	 */
	public static final void duplicateElements(ModelElement2 [] elements, boolean deferAttributes, GridPanel panel){
		// Make a local copy of the reference.
		boolean alterDecl = deferAttributes;
		
		// Construct a new action to control the duplication.
		DuplicateTask action;
		
		// See if undo is supported.
		ApplicationContext undoManager = ApplicationContext.getInstance();
		// With undo available, the duplication becomes one undo step labelled with the element
		// names. Otherwise a plain command only rebuilds and reselects.
		if (undoManager != null && undoManager.isUndoEnabled() && !undoManager.isUndoing()) {
			// Build an undo transaction for the duplication.
			UndoTransaction compoundUrmItem = new UndoTransaction();
			compoundUrmItem.setLabel(new UndoLabel(Translator.getInstance().translate(
				"Duplicate") + " " + new ElementNamer().describe(elements)));
			action = new UndoableDuplicateCommand(compoundUrmItem, 
				panel, undoManager);
		} else {
			action = new DuplicateCommand(panel);
		}
		
		// Set up the duplicate action.
		action.context = panel;
		action.elements = elements;
		action.deferAttributes = deferAttributes;
		action.deferred = alterDecl;
		action.checker = new DuplicationChecker();
		
		// Let the active diagram prepare for the duplication.
		if (deferAttributes) {
			// The active diagram is flushed before a deferred duplication. With no active diagram,
			// nothing is flushed.
			Diagram story = panel.getProject().getDiagramSet().getActiveDiagram();
			if (story != null) {
				story.flush();
			}
		}
		
		// When deferred, hand the action over directly; otherwise wrap it
		// in begin and finish.
		if (alterDecl) {
			// begin and finish are not called here. Neither the undo group nor the selection
			// restore happens in this method.
			action.run();
		} else {
			// Execute normally.
			action.begin();
			// begin must precede the run and finish must follow it. finish relies on state set up
			// by begin.
			action.run();
			action.finish();
		}

	}

	/**
	 * Finish editing.
	 * @param panel
	 */
	public static final void finishEditing(GridPanel panel){
		// Read-only panels ignore the action.
		if (!panel.isEditable()) {
			return;
		}
		
		// Save off the old focus component.
		Component focusComponent = panel.getFocusedComponent();
		
		// Show the panel.
		ColumnConfigPanel.show(panel);
		
		// Set the focus to the old component.
		if (focusComponent != null && focusComponent.hasFocus() == false) {
			// Focus is requested only if the old component lost it.
			focusComponent.requestFocus();
		}
	}
	/**
	 * Add tagged value column
	 * @param panel
	 */
	public static final void addTaggedValueColumn(GridPanel panel){
		// Read-only panels ignore the action.
		if (!panel.isEditable()) {
			return;
		}
		
		Component focusComponent = panel.getFocusedComponent();
		// The finally block restores focus on every exit, including the early returns.
		try {
			String text = Dialogs.showInput(panel, Translator.getInstance().translate(
				"Enter the name of the new tag."));
			// A null answer ends the action with no change.
			if (text == null) {
				return;
			}			

			// Surrounding spaces are dropped, so "  owner " becomes "owner". The trimmed name is
			// both checked and used.
			String tagName = text.trim();
			if (tagName.length() == 0) {
				Dialogs.showMessage(panel, Translator.getInstance().translate(
					"Empty name is not allowed."), Translator.getInstance().translate("Add Tagged Value Column"),
						JOptionPane.ERROR_MESSAGE);
				// The prompt reopens later through invokeLater, after this call and its finally
				// block have finished, rather than by recursion.
				SwingUtilities.invokeLater(new RetryTagNameEmptyTask(panel));
				return;
			}
			AttributeDefinition[] oldCols = panel.getTableModel().getColumns();
	
			
			// Verify that the name isn't used by an existing tagged value column.
			for (int i = 0; i < oldCols.length; i++) {
				// Only columns of kind 1 are compared, and the name match is case-sensitive.
				if (oldCols[i].getKind() == 1
						&& tagName.equals(oldCols[i].getName())) {
					Dialogs.showMessage(panel,
						Translator.getInstance().translate(
						"\"{0}\" is already in use. Please enter a different name.",
						tagName), Translator.getInstance().translate("Add Tagged Value Column"), 
							JOptionPane.ERROR_MESSAGE);
					SwingUtilities.invokeLater(new RetryTagNameInUseTask(panel));
					return;
				}
			}
			
			// Copy the old columns but add in one new one at the end.
			Collection cols = new ArrayList();
			
			// Save off the column info of the old columns.
			Map reMap = new HashMap();
			
			// Sort state is recovered only for ModelGrid regions. Each column id maps to its
			// direction and its position among the sort keys, so the second key gets order 1.
			if (panel.getGrid() instanceof ModelGrid) {
				Project epo = panel.getProject();
				ModelGrid agg = (ModelGrid)panel.getGrid();
				String[] keys = agg.getSortColumnInfosAddress();
				int n = keys == null ? 0 : keys.length;
				for (int i = 0; i < n; i++) {
					ModelElement2 element = epo.getProjectModel().findByAddress(keys[i]);
					if (element instanceof SortColumnElement) {
						SortColumnElement re = (SortColumnElement)element;
						reMap.put(
							NameUtil.toId(re.getColumnAddress()), 
								new ColumnInfo(re.isAscending(), i));
					}
				}
			}
			
			// Build the filter for the columns.
			ElementFilter filter = new ElementFilter(
				panel.getModelTypes());
			int n = oldCols.length;
			for (int i = 0; i < n; i++) {
				ColumnInfo info = (ColumnInfo)reMap.get(
					oldCols[i].getId());
				// Unsorted columns get direction 0 and order -1. Sorted ones get 1 for ascending
				// and 2 otherwise.
				int direction = 0;
				int order = -1;
				if (info != null) {
					direction = info.ascending ? 1 
						: 2;
					order = info.order;
				}
				cols.add(ReportColumn.create(oldCols[i], 
					"", direction, order, 
						filter));
			}
			
			// Existing columns keep their order, and the new tag column goes last.
			ReportColumn newCol = ReportColumn.createTextVariable(
				tagName, "");
			cols.add(newCol);
	
			// Show the column editor panel.
			ReportColumn[] columns = (ReportColumn[])cols.toArray(
				new ReportColumn[cols.size()]);
			ColumnEditorPanel.writeColumns(columns, panel);
		} finally {
			if (focusComponent != null && focusComponent.hasFocus() == false) {
				focusComponent.requestFocus();
			}
		}

	}

	//------------------------------
	// Selection Methods
	//------------------------------

    /**
     * Selects the elements in the workbench's trees: they are published as the workbench's
     * selection, which the trees and the specification follow.
     */
    public static void selectInTree(ModelElement2[] elements, GridPanel panel) {
        if (elements != null && elements.length > 0) {
            RevisionServiceLocator.getInstance().publish(EventKind.SELECTION, elements);
            TermCreator.getInstance().select(elements);
        }
    }

    /**
     * Open or view the selected element.
     * @param panel
     * @param viewOnly
     */
    public static void openSelectedElement(GridPanel panel, boolean viewOnly) {
        ModelElement2[] members = panel.getSelectedModelElements();
        // Acts only when exactly one element is selected. None or several does nothing.
        if(members != null && members.length == 1){
            GridPanelActions.openElement(members[0], panel, viewOnly);
        }
    }
    
    /**
     * Open or edit the selected element.
     */
    public static void editSelectedElement(GridPanel panel){
        ModelElement2[] members = panel.getSelectedModelElements();
        // Acts only when exactly one element is selected.
        if(members != null && members.length == 1){
        	GridPanelActions.editElement(members[0], panel);
        }
    }
    
    /**
     * Open or edit the element.
     * @param model
     * @param panel
     */
    public static void editElement(ModelElement2 model, GridPanel panel){
    	// A term (ContainerModel) opens where it is edited; any other element (a business rule,
    	// an actor) opens its specification as the row's Open Specification does.
    	if (!(model instanceof ContainerModel)) {
    		openSpecification(model, null, panel);
    		return;
    	}
    	ElementOpener.openContainer((ContainerModel)model, 
    		panel.getProject().getDiagramSet());
    }
}
