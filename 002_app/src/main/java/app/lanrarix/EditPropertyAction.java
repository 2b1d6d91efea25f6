/*
 * Opens the property dialog on the selected property row and then repaints the list, because the
 * row is changed in place and no model event is fired.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditPropertyAction implements ActionListener {
	final ArtifactConfigDialog owner;

	EditPropertyAction(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		editProperty();
	}

	private void editProperty() {
		PropertyItem property = (PropertyItem) this.owner.propertiesList
				.getSelectedValue();
		PropertyDialog.editProperty(property, this.owner);
		this.owner.propertiesList.repaint();
	}
}
