/*
 * Dialog that lists template revisions in a read-only, single-selection table, last array element
 * first, and exports the chosen one through the owning manager. The revisions arrive as a dialog
 * parameter, initParams stores them, and createContent reads them to fill the table. OK exports
 * the selected revision and closes with result OK. Cancel closes with CANCEL. With nothing
 * selected, a warning shows and the dialog stays open.
 */
package v.docexport;

import java.awt.Component;
import java.awt.Dimension;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import app.box.Dialogs;
import app.context.AppContext;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.i18n.Translator;
import app.template.TemplateRevision;

class ExportTemplateDialog extends AbstractDialog
{
	/**
	 * Set by initParams from the parameter array, not directly by the constructor.
	 */
	private TemplateRevision[] templates;
	private JTable table;
	final DocTemplateManager owner;
	
	public ExportTemplateDialog(DocTemplateManager owner, TemplateRevision[] templates) {
		super(null, null, container, new Object[]{templates});
		this.owner = owner;
	}
	
	public void showDialog(Component parent) {
		DialogBuilder builder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
        builder.setContent(this);
        builder.setTitle(Messages.get("Export Doc Template"));
        builder.setSize(600, 400);
        builder.open();
	}
	
	@Override
	protected void initParams(Object[] params)
	{
		super.initParams(params);
		// Must run before createContent, which indexes this array; params[0] has to be a
		// TemplateRevision array.
		templates = (TemplateRevision[]) params[0];
	}

	@Override
	protected Component createButtonPanel()
	{
		// Returns null, so the dialog has no button panel of its own; showDialog asks the builder
		// for OK_CANCEL.
		return null;
	}

	@Override
	protected Component createContent()
	{
		Translator translator = Translator.getInstance();
		DefaultTableModel model = new TemplateTableModel(this, new Object[] { translator.translate("Doc Template"),
        translator.translate("By"), translator.translate("At") }, 0);

		// One formatter built from the configured pattern serves every row.
		SimpleDateFormat sdf = new SimpleDateFormat(AppContext.getInstance().getDisplaySettings().getDateFormatPattern());
		// Rows are added from the last element down, so with three revisions row 0 shows
		// templates[2] and row 2 shows templates[0]; exportSelected reverses this with length - 1
		// - row.
		for (int i = templates.length - 1; i >= 0; i--) {
			TemplateRevision template = templates[i];
			// A revision with a modifier shows who changed it and when; otherwise it shows its
			// creator and creation time.
			if (template.modifiedBy != null) {
				model.addRow(new Object[] { template.name, template.modifiedBy, sdf.format(template.modifiedAt) });
            } else {
                model.addRow(new Object[]{ template.name, template.createdBy, sdf.format(template.createdAt) });
	        }
		}
		
		table = new JTable(model);
		table.getColumnModel().getColumn(0).setPreferredWidth(300);
		table.getColumnModel().getColumn(1).setPreferredWidth(150);
		table.getColumnModel().getColumn(2).setPreferredWidth(150);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane sp = new JScrollPane(table);
		sp.setBorder(BorderFactory.createEmptyBorder());
		sp.setPreferredSize(new Dimension(600, 300));
		return sp;
	}

	/** OK exports the selected revision. */
	@Override
	protected void onOk()
	{
		exportSelected();
	}

	@Override
	protected void exportSelected()
	{
		super.exportSelected();

		int row = table.getSelectedRow();
		// With no row selected, the warning leaves the dialog open and nothing is exported.
		if (row == -1) {
			Dialogs.showMessage(this, Messages.get("Please select a revision to export."), Messages.get("Export"), JOptionPane.WARNING_MESSAGE);
		} else {
			// The table lists the revisions last first.
			this.owner.exportRevision(this.templates[this.templates.length - 1 - row]);
			// Result OK marks a finished export, while onCancel sets CANCEL.
			setResult(OK);
			closeDialog();
		}
	}

	@Override
	protected void onCancel()
	{
		super.onCancel();
		setResult(CANCEL);
		closeDialog();
	}
}
