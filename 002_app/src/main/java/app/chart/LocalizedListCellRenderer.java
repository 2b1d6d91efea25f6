/*
 * A list cell renderer that shows each value's toString through the translator and otherwise draws
 * the cell like the default renderer.
 */
package app.chart;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.i18n.Translator;

class LocalizedListCellRenderer
	extends DefaultListCellRenderer
{
	final DiagramConfigPanel owner;



	LocalizedListCellRenderer(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		// The value must be non-null, because toString is called on it before translation.
		Translator t = Translator.getInstance();
		return super.getListCellRendererComponent(list, t.translate(value.toString()), index, isSelected,
				cellHasFocus);
	}
}
