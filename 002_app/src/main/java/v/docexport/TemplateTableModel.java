/*
 * Table model for the template list that makes every cell non-editable, so the table only displays
 * rows and lets the user select them.
 */
package v.docexport;

import javax.swing.table.DefaultTableModel;

class TemplateTableModel extends DefaultTableModel
{
	final ExportTemplateDialog dialog;
	
	TemplateTableModel(ExportTemplateDialog dialog, Object[] names, int length) {
		super(names, length);
		
		this.dialog = dialog;
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}
}
