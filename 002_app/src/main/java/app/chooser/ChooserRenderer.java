/*
 * Renders element-chooser entries as one HTML label. The superclass first sets the colours and
 * look for selection and focus. For a ChooserEntry, the text is then rebuilt from the escaped
 * name, followed in italics by the qualifier and, for an ExtendedChooserEntry, its location; other
 * values keep the default rendering.
 */
package app.chooser;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws an element chooser entry: its icon, its name, and in italics its qualifier and, for a
 * shape, the diagram it is on.
 */
class ChooserRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ChooserEntry) {
			ChooserEntry entry = (ChooserEntry) value;
			StringBuilder text = new StringBuilder("<html>");
			text.append(escape(entry.getDisplayName()));
			append(text, entry.getQualifier());
			if (entry instanceof ExtendedChooserEntry) {
				append(text, ((ExtendedChooserEntry) entry).getLocation());
			}
			setText(text.append("</html>").toString());
			setIcon(entry.getIcon());
		}
		return this;
	}

	private static void append(StringBuilder text, String part) {
		// A null or empty part adds nothing, so no empty italic span is left.
		if (part != null && part.length() > 0) {
			text.append(" <i>").append(escape(part)).append("</i>");
		}
	}

	private static String escape(String s) {
		// The "&" goes first so the entities added after it are not escaped again: "<" becomes
		// "&lt;", not "&amp;lt;".
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
