/*
 * Opens the combo's popup again; it is queued after "More..." reloads the items.
 */
package app.modelcombo;

class PopupShower implements Runnable {
	final SelectionListener owner;

	PopupShower(SelectionListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.combo.showPopup();
	}
}
