package app.progress;

/**
 * Told when long work begins and when it ends, so that what shows the work's state can follow it.
 */
public abstract class BusyStateAdapter {

    /** The work begins. */
    public abstract void onBegin();

    /** The work ended, well or not. */
    public abstract void onEnd();
}
