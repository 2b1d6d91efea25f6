/*
 * List renderer that keeps the default text rendering and adds the registry icon for a
 * ModelTypeEntry's type name.
 */
package app.selection;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import app.project.IconRegistry;

final class ModelTypeCellRenderer
	extends DefaultListCellRenderer
{
	@Override
	public Component getListCellRendererComponent (final JList<?> list,
												   final Object value,
												   final int index,
												   final boolean isSelected,
												   final boolean cellHasFocus)
	{
		// The default renderer shows toString, which is an entry's display name. It clears the
		// icon for values that are not Icons, so String rows show no icon.
		final Component result = super.getListCellRendererComponent (list, value, index, isSelected, cellHasFocus);
		if (result instanceof JLabel)
		{
			final JLabel label = (JLabel) result;
			if (value instanceof ModelTypeEntry)
			{
				label.setIcon (IconRegistry.getInstance ().getIcon (((ModelTypeEntry) value).typeName));
			}
		}
		return result;
	}
}
