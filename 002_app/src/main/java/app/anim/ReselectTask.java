/*
 * Runnable that, when run, moves focus to the cell before the given item in the target form
 * section; it also holds an owner section.
 */
package app.anim;

class ReselectTask implements Runnable {

	final FormSection owner;
	final FormSection target;
	final PanelElement item;

	ReselectTask(FormSection owner, FormSection target, PanelElement item) {

		this.owner = owner;
		this.target = target;
		this.item = item;
	}

	@Override
	public void run() {

		target.focusPreviousCell(item);
	}
}
