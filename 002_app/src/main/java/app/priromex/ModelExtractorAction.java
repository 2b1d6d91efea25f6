/*
 * Menu action tied to one resolved legend type name. It opens the model extractor for that name,
 * with the root window of the panel's extractor button as parent.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class ModelExtractorAction implements ActionListener {
	final ModelExtractorButton owner;
	final String legendName;

	ModelExtractorAction(ModelExtractorButton owner, String legendName) {
		this.owner = owner;
		this.legendName = legendName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ModelExtractorDialog.extractModel(SwingUtilities.getRoot(owner.panel.extractorButton), owner.panel.getContainer(), legendName);
	}
}
