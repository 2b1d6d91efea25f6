/*
 * Runnable that, when run, moves focus to the cell after the given item in a form section.
 */
package app.anim;

class RefreshTask implements Runnable {

	final PanelElement item;
	final FormSection panel;

	RefreshTask(FormSection panel, PanelElement item) {

		this.panel = panel;
		this.item = item;
	}

	@Override
	public void run() {

		panel.focusNextCell(item);
	}
}
