/*
 * Reacts to action events of one combo. Choosing "More..." replaces the item list with every type
 * the project model yields under the combo's filter, with duplicates dropped. It then restores the
 * last real selection and opens the popup again later. Choosing a value found in the model records
 * that value and passes the chain's distinct values to the combo's ChoicesListeners.
 */
package app.modelcombo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

import app.filter.ModelTypeQuery;
import v.crt.ModelTypeComboModel;

class SelectionListener implements ActionListener {
	ModelTypeComboBox combo;
	private ModelTypeComboModel model;
	private String lastSelected;

	public SelectionListener(ModelTypeComboBox combo, ModelTypeComboModel model) {
		this.combo = combo;
		this.model = model;
		lastSelected = (String) this.combo.getSelectedItem();
		combo.addActionListener(this);
		combo.setSelectionHandler(this);
	}

	final void setLastSelected(String value) {
		lastSelected = value;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String value = (String) combo.getSelectedItem();

		if ("More...".equals(value)) {
			Collection<String> extras = new ArrayList<String>();

			{
				String[] other = ModelTypeQuery.find(combo.dataSource.getProjectModel(),
						combo.model.filter);

				if (other != null)
					for (String v : other)
						if (!extras.contains(v))
							extras.add(v);
			}

			model.setItems(extras.toArray(new String[extras.size()]));
			combo.setSelectedItem(lastSelected);
			SwingUtilities.invokeLater(new PopupShower(this));
		} else {
			// Typed text that is not among the items is ignored, and lastSelected stays as it was.
			if (model.getIndexOf(value) > -1) {
				lastSelected = value;
				String[] combinedValues = combo.owner.getValues();
				combo.notifyChoices(combinedValues);
			}
		}

	}
}
