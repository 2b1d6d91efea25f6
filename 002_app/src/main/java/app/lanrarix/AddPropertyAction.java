/*
 * Lets the user add one property row to the artifact configuration dialog, offering only rows that
 * are not already in its properties list.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import app.box.Dialogs;
import app.i18n.Messages;

class AddPropertyAction implements ActionListener {
	final ArtifactConfigDialog owner;

	AddPropertyAction(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		addProperty();
	}

	private void addProperty() {
		PropertyItem[] all = this.owner.getAvailableRows();

		// contains compares by equals, so a row that is already listed is never offered a second
		// time.
		Collection available = new ArrayList();
		for (PropertyItem item : all) {
			if (!this.owner.propertiesModel.contains(item)) {
				available.add(item);
			}
		}
		// When every row is already used, an info message is shown instead of the selection
		// dialog.
		if (available.isEmpty()) {
			Dialogs.showInfo(this.owner,
					Messages.translate("No property can be selected"));
		} else {
			PropertyItem property = PropertyDialog.selectProperty(
					(PropertyItem[]) available
							.toArray(new PropertyItem[available
									.size()]), this.owner);
			if (property != null) {
				this.owner.propertiesModel.addElement(property);
				this.owner.propertiesList.setSelectedValue(property, true);
			}
		}
	}
}
