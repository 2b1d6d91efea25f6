/*
 * Modal dialog that edits which kind of model element a data-table column refers to and the
 * conditions that filter those elements. createMainContent fills a ConditionPanel from the
 * column's existing element reference, if there is one. applyChanges requires a model type,
 * creates the reference on the first save, and writes the type and conditions into it before
 * closing with OK.
 */
package app.grid;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.box.Dialogs;
import app.datatable.ui.ConditionPanel;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.workitem.transit.DataTableColumn;
import app.workitem.transit.ElementRefProperties;

public class ElementColumnDialog extends AbstractDialog {
		
	/**
	 * Returns true only when the dialog is closed with OK, which applyChanges sets after the
	 * column has been updated.
	 */
	public static boolean showDialog(DataTableColumn column, Component parent) {
		DialogBuilder builder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
		final ElementColumnDialog dialog = new ElementColumnDialog(column);
		builder.setContent(dialog);
		dialog.setDialogTitle(Messages.get("Configure Element-Column(s)"));
		dialog.setDialogSize(500,200);
		if (builder.showModal() == JOptionPane.OK_OPTION) {
			return true;
		}
		else return false;
	}
	

	private ElementColumnDialog(DataTableColumn column) {
		super(null, null, DEFAULT_OPTIONS, new Object[]{column});
	}
	
	@Override
	protected void init(Object[] args) {
		super.init(args);
		this.element = (DataTableColumn)args[0];
	}

	@Override
	public Component createContent() {
		// The panel is built in createMainContent.
		return createMainContent();
	}

	@Override
	public Component createMainContent() {
		// The chooser offers three fixed type names; with no existing reference it starts with a
		// null type and null conditions.
		modelChooser = new ConditionPanel(element.getModelRepository().getProject());
		String [] types = new String[] {"Model", "Actor", "UseCase"};
		ElementRefProperties ref = element.getElementColumns();
		String modelType = ref==null? null : ref.getElementModelType();
		String condition = ref==null? null : ref.getConditions();
		modelChooser.setExpanded(true);
		modelChooser.setConditions(types, modelType, condition);
		JPanel con = new JPanel(new BorderLayout());
		con.add(modelChooser, BorderLayout.NORTH);
		return con;
	}

	@Override
	protected void applyChanges() {
		super.applyChanges();
		final String modelType = modelChooser.getModelType();
		// A missing or empty type shows a message and leaves the dialog open with nothing written.
		if (modelType==null || modelType.length()==0) {
			Dialogs.showMessage(this, 
				Messages.get("Model Type is required."), 
				Messages.get("Configure Element-Column(s)"), 
				JOptionPane.OK_OPTION);
			return;
		}
		String conditions = modelChooser.getConditions();
		ElementRefProperties ref = element.getElementColumns();
		// A column without a reference gets a new one from its model repository, attached to the
		// column before its fields are set.
		if (ref==null) {
			ref = (ElementRefProperties)element.getModelRepository().createElement("DataTableQuery");
			element.setElementColumns(ref);
		}
		ref.setElementModelType(modelType);
		ref.setConditions(conditions);

		// Exit
		setResult(JOptionPane.OK_OPTION);
		closeDialog();
	}

	@Override
	protected void cancelChanges() {
		super.cancelChanges();
		setResult(JOptionPane.CANCEL_OPTION);
		closeDialog();
	}

private DataTableColumn element;
private ConditionPanel modelChooser;

}
