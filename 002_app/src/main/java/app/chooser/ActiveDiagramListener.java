package app.chooser;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 *	Listener for "active diagram only" check box in element chooser.
 */
class ActiveDiagramListener
	implements ItemListener {

	final ElementChooserModel owner;

	ActiveDiagramListener(ElementChooserModel owner) {
		this.owner = owner;
	}

	/**
	 * Handles state changing of control.
	 * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Only raises the flag; consumeChanged reports it once and then clears it.
		owner.changed = true;
	}

}
