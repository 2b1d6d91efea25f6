/*
 * Runnable that sets repaintPending, then sleeps in 100 ms steps until a step ends with the flag
 * still false. Then, on the Swing event thread, it sets timerIdle and calls refreshHover.
 */
package app.checktree;

import javax.swing.SwingUtilities;

class RefreshTask implements Runnable {
	final RolloverIconList list;
	RefreshTask(RolloverIconList list) {
		this.list = list;
	}
	@Override
    public void run() {
        list.repaintPending = true;
        // The flag is cleared before each sleep, so any set during the sleep forces another 100 ms
        // round. Exceptions from sleep are ignored.
        while (list.repaintPending) { // sleep until repaint request is gone
            list.repaintPending = false;
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                list.timerIdle = true;
                list.refreshHover();
            }
        });
    }
}
