/*
 * Runnable that marks itself as ran and then hands the first node of its ItemCollection to
 * insertFirst; with an empty collection it only sets the flag.
 */
package app.form;

import app.anim.ElementNode;
import app.anim.ItemCollection;

class FirstStepSelector implements Runnable {
	private boolean ran = false;
	private ItemCollection steps;
	
	public FirstStepSelector(ItemCollection steps) {
		this.steps = steps;
	}

	public void setSteps(ItemCollection steps) {
		this.steps = steps;
	}
	
	public boolean isRan() {
		return ran;
	}
	
	public void run() {
		ran = true;
		ElementNode[] itemNodes= steps.getItems();
		if (itemNodes.length > 0) {
			ElementNode node= itemNodes[0];
			steps.insertFirst(node);
		}
	}
}
