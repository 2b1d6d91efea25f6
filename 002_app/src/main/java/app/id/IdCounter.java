package app.id;

/** Hands out the project's running numbers, from one after a reset. */
public class IdCounter {
    private int last;

    public synchronized int next() {
        return ++last;
    }

    public synchronized void reset() {
        last = 0;
    }
}
