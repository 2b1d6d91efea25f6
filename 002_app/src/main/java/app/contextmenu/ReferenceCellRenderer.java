/*
 * Element-list renderer for REFERENCE1 columns whose editors are ReferenceCellEditor instances.
 * Graphics are excluded, the table serves as the parent component, and no preset values are
 * passed.
 */
package app.contextmenu;

import javax.swing.JTable;

import app.editor.ReferenceCellEditorBase;
import app.filter.ElementListValue;
import app.filter.ElementListRenderer;
import app.filter.GridPanel;
import app.project.Project;

class ReferenceCellRenderer extends ElementListRenderer {

	final ReferenceColumns columns;

	ReferenceCellRenderer(ReferenceColumns columns, GridPanel view) {
		super(view);
		this.columns = columns;
	}


	@Override
	protected ReferenceCellEditorBase createEditor(ElementListValue cell,
		Project project, JTable table) {
		return new ReferenceCellEditor(this, cell, false,
			project.getModelRepository(), table, null, table);
	}

}
