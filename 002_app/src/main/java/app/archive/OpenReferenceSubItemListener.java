/*
 * Menu action for an entry inside a multi-entry group submenu; on click it opens the stored
 * binding exactly as the plain item listener does.
 */
package app.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.diagram.Diagram;

final class OpenReferenceSubItemListener implements ActionListener {

	final Diagram element;
	final ArtifactBinding target;

	OpenReferenceSubItemListener(Diagram p_p, ArtifactBinding p_t) {
		element = p_p;
		target = p_t;
	}

	public void actionPerformed(ActionEvent e) {
		ArtifactMenuBuilder.openEaReference(element, target);
	}
}
