/*
 * Renders the artifact editor's viewpoint choices: the leading null entry shows as the translated
 * "<Unspecified>" text and each viewpoint by its name, while other values keep the default text.
 */
package app.lanrarix;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import app.i18n.Messages;
import app.viewpoint.Viewpoint;

class ViewpointComboRenderer extends DefaultListCellRenderer {
	final ArtifactEditor owner;

	ViewpointComboRenderer(ArtifactEditor owner) {
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		Component cell = super.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
		if ((cell instanceof JLabel)) {
			JLabel label = (JLabel) cell;
			if (value == null)
				label.setText(Messages.translate("<Unspecified>"));
			else if ((value instanceof Viewpoint))
				label.setText(((Viewpoint) value).getName());
		}

		return cell;
	}
}
