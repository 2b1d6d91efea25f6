/*
 * Repaints the focus listener's table every tenth of a second until two seconds have passed since
 * the owner's last selection.
 */
package app.filter;

class RepaintLoop implements Runnable {

	final FocusRepaintListener focusListener;

	RepaintLoop(FocusRepaintListener focusRepaintListener) {
		this.focusListener = focusRepaintListener;
	}

	public void run() {
		// The selection time is read again on every pass, so a new selection extends the loop; an
		// interrupted sleep is ignored and the loop continues.
		while (System.currentTimeMillis() - this.focusListener.owner.getLastSelectTime() < 2000) {
			try {
				// sleep for one tenth of a second
				Thread.sleep(100);
			} catch (Exception e) {
			}
			this.focusListener.table.repaint();
		}
	}

}
