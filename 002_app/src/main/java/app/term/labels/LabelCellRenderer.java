/*
 * Renders the swatch column by setting a LabelIcon on the default label. Concept terms use the
 * colour cached in their row, colourised proxies use their own RGB value, and other terms get no
 * colour. The icon also shows whether the term already exists.
 */
package app.term.labels;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.icons.LabelIcon;
import app.workitem.transit.ColorizedProxy;
import app.workitem.transit.ConceptProxy;
import app.workitem.transit.MetaModelProxy;

class LabelCellRenderer extends DefaultTableCellRenderer {

	/**
	 * One icon is shared by every cell, so each call sets both the colour and the existing state
	 * before painting.
	 */
	private LabelIcon icon = new LabelIcon();

	final AddLabelDialog owner;
	LabelCellRenderer(AddLabelDialog owner)
	{
		this.owner = owner;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (component instanceof JLabel)
		{
			LabelRow labelRow = ((LabelTableModel)table.getModel()).getRow(row);
			if (labelRow != null) {
				MetaModelProxy term = labelRow.getTerm();
				Color color;
				if (term instanceof ConceptProxy) {
					color = labelRow.getColor();
				}
				else if (term instanceof ColorizedProxy) {
					color = new Color(((ColorizedProxy)term).getRgb());
				}
				else {
					color = null;
				}
				this.icon.setColor(color);
				this.icon.setExisting(labelRow.isExisting());
				((JLabel)component).setIcon(this.icon);
			}
		}

		return component;
	}
}
