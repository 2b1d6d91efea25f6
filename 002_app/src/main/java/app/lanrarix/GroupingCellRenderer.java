/*
 * Shows each artifact selection in the copy configuration list by its artifact's title instead of
 * the default text. Other values, and cells that are not labels, keep the text the default
 * renderer gave them.
 */
package app.lanrarix;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import app.selection.ArtifactSelection;

class GroupingCellRenderer extends DefaultListCellRenderer {
	final CopyConfigDialog owner;

	GroupingCellRenderer(CopyConfigDialog owner) {
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		Component cell = super.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
		if (((cell instanceof JLabel)) && ((value instanceof ArtifactSelection))) {
			JLabel label = (JLabel) cell;
			label.setText(((ArtifactSelection) value).artifact.getTitle());
		}

		return cell;
	}
}
