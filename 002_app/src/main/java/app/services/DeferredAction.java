package app.services;

import javax.swing.SwingUtilities;

/**
 * An action run later, on the event thread, once the events being handled are done: however often
 * it is fired before it runs, it runs once; fired again after that, it runs again.
 */
public abstract class DeferredAction implements Runnable {

    private boolean pending;

    /** Asks for the action to run after the events being handled; a request already waiting stands. */
    public synchronized void fire() {
        if (!pending) {
            pending = true;
            SwingUtilities.invokeLater(this);
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            pending = false;
        }
        perform();
    }

    /** What the action does when it runs. */
    protected abstract void perform();
}
