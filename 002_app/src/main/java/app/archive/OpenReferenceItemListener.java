/*
 * Menu action for a single-entry group item; on click it opens the stored binding from the stored
 * diagram through ArtifactMenuBuilder.openEaReference.
 */
package app.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.diagram.Diagram;

final class OpenReferenceItemListener implements ActionListener {

	final Diagram element;
	final ArtifactBinding target;

	OpenReferenceItemListener(Diagram p_p, ArtifactBinding p_t) {
		element = p_p;
		target = p_t;
	}

	public void actionPerformed(ActionEvent e) {
		ArtifactMenuBuilder.openEaReference(element, target);
	}
}
