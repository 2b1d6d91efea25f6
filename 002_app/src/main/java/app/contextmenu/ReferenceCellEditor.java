/*
 * Element-list cell editor whose labels are ColoredCellLabel instances, so each referenced element
 * shows its color style. Each label takes the table's font size, is opaque, and gets a white
 * outline with two pixels of horizontal padding. Each label is refreshed before it is returned.
 */
package app.contextmenu;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;

import app.editor.ReferenceCellEditorBase;
import app.filter.ElementListValue;
import app.workitem.transit.ModelRepository;
import app.render.CellNode;
import app.render.StyledLabel;

class ReferenceCellEditor extends ReferenceCellEditorBase {

	final JTable table;
	final ReferenceCellRenderer renderer;

	ReferenceCellEditor(ReferenceCellRenderer renderer, ElementListValue cell,
		boolean includeGraphics, ModelRepository modelRepository,
		Component parent, Object[] values, JTable table) {
		super(cell, includeGraphics, modelRepository, parent, values);
		this.renderer = renderer;
		this.table = table;
	}

	@Override
	protected StyledLabel createLabel(CellNode node) {
		// The editor is passed both as the owning editor and as the label's RendererContext, and
		// no cell style is given.
		StyledLabel editor = new ColoredCellLabel(this, this, node, null);
		editor.setFontSize(table.getFont().getSize2D());
		editor.setOpaque(true);
		editor.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(Color.white),
			BorderFactory.createEmptyBorder(0, 2, 0, 2)));
		editor.refresh();
		return editor;
	}

}
