/*
 * Dialog page that hosts a FormPanel for one work item link and artifact. OK first flushes the
 * focused cell, then writes each entry's display text into the table's ValueContext and closes;
 * Cancel closes without writing anything.
 */
package app.form;

import java.awt.Component;

import app.dialog.AbstractDialog;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ModelElement2;

class FormPage extends AbstractDialog {
	
	private DiagramNodeLink workItem;
	private ModelElement2 artifact;
	private FormPanel panel;

	public FormPage (DiagramNodeLink workItem, ModelElement2 artifact) {
		super(null, null, container, new Object[] { workItem, artifact });
		setDialogTitle(artifact.getNickname());
	}
	
	@Override
	protected void setParams (Object[] params) {
		super.setParams(params);
		workItem= (DiagramNodeLink)params[0];
		artifact= (ModelElement2)params[1];
	}
	
	@Override
	public Component getHeader() {
		return null;
	}
	
	@Override
	public Component createContent() {
		
		FormPanel form= new FormPanel(workItem, artifact);
		panel= form;
		// The panel is kept so onOk can reach its table and its focus owner.
		return form.getScrollPane();
	}
	
	@Override
	protected void onOk() {
		super.onOk();
		
		// The focused cell has not had focusLost yet, so its latest text would otherwise be
		// missing from its entry.
		if (panel.focusOwner != null) FormPanel.resolveDisplayText(panel.focusOwner.entry, panel.focusOwner.cell);
		for (FieldEntry entry : panel.table.fieldEntries) {
			panel.table.context.setDisplayValue(entry.element, entry.displayText);
		}
		
		closeDialog();
	}

	@Override
	protected void onCancel() {
		super.onCancel();
		closeDialog();
	}
}
