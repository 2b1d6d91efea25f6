/*
 * Renders viewpoint list cells for the artifact configuration dialog. A null value shows the
 * translated "<Unspecified>" text, a viewpoint shows its name, and any other value keeps the text
 * the default renderer gave it.
 */
package app.lanrarix;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import app.i18n.Messages;
import app.viewpoint.Viewpoint;

class ViewpointListRenderer extends DefaultListCellRenderer {
	final ArtifactConfigDialog owner;

	ViewpointListRenderer(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		Component cell = super.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
		if ((cell instanceof JLabel)) {
			JLabel label = (JLabel) cell;
			if (value == null) {
				label.setText(Messages.translate("<Unspecified>"));
			} else if ((value instanceof Viewpoint)) {
				label.setText(((Viewpoint) value).getName());
			}
		}

		return cell;
	}
}
