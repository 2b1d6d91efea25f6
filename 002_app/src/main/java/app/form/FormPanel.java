/*
 * Builds the form for a work item link. It picks the flagged rows of the node's row list, resolves
 * their values through a ValueContext backed by a ValueResolver, and lays them out in a FormTable
 * inside a scroll pane. FocusHandler sets and clears focusOwner, and FormPage reads it when OK is
 * pressed; showForm wraps it all in an OK/Cancel dialog.
 */
package app.form;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import app.archive.ElementBinding;
import app.dialog.DialogBuilder;
import v.bwb.ComponentWrapper;
import app.diagram.Diagram;
import app.tagging.ValueContext;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.RowDefinitionCollection;
import app.workitem.transit.Viewpoint;

public class FormPanel {
	
	private final JComponent scrollPane;
	final FormTable table;
	FocusHandler focusOwner;
	
	public FormPanel (DiagramNodeLink workItem, ModelElement2 artifact) {
		
		DiagramNode node= workItem.getDefinition();
		ElementBinding b= workItem.getTarget(false);
		Diagram d= b.getElement();
		Viewpoint view= b.getView();
		
		EAWorkItemDiagramWithDetailRowDefinitionModel[] rows= new EAWorkItemDiagramWithDetailRowDefinitionModel[0];
		RowDefinitionCollection rowList= node.getRows(false);
		// rows stays empty when there is no row list, the list has no elements, or none of its rows
		// is shown.
		if (rowList != null && rowList.metaModelElementCount()>0) {
			
			ArrayList list= new ArrayList();
			Iterator it= rowList.metaModelElementIterator();
			while (it.hasNext()) {
				EAWorkItemDiagramWithDetailRowDefinitionModel row= (EAWorkItemDiagramWithDetailRowDefinitionModel)it.next();
				// Only rows whose isFlag is true become form fields, kept in iterator order.
				if (row.isFlag()) list.add(row);
			}
			if (!list.isEmpty()) {
				EAWorkItemDiagramWithDetailRowDefinitionModel[] items= new EAWorkItemDiagramWithDetailRowDefinitionModel[list.size()];
				items= (EAWorkItemDiagramWithDetailRowDefinitionModel[])list.toArray(items);
				rows= items;
			}
		}
		
		ValueContext values= new ValueContext(d, view, artifact);
		values.setResolver(new ValueResolver(d.getProject()));
		
		// The node's column width becomes the table's split percent for the name column.
		table= new FormTable(this, values, rows, node.getColumnWidth());
		scrollPane= new JScrollPane(table);
	}
	
	public JComponent getScrollPane() {
		return scrollPane;
	}
	
	/**
	 * The wrapper reads the cell's editor text and style along with its current value. An edited
	 * cell stores the wrapper's edited markup, which is null when the wrapper reports no edit;
	 * otherwise the plain text is stored.
	 */
	static void resolveDisplayText(FieldEntry entry, InputField cell) {
		ComponentWrapper w= new ComponentWrapper(cell.getEditorText(), cell.getEditorStyle());
		w.setValue(cell.getValue());
		String text= w.getText();
		String markup= w.isEdited()? w.getEditedText(true) : null;
		
		if (cell.isEdited()) entry.displayText= markup;
		else entry.displayText= text;
	}
	
	public static void showForm(DiagramNodeLink workItem, ModelElement2 artifact, Component parent) {
		
		FormPage panel= new FormPage(workItem, artifact);
		DialogBuilder d= DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
		d.setPanel(panel);
		// The dialog has a fixed size of 760 by 500.
		d.setSize(760, 500);
		d.show();
	}
}
