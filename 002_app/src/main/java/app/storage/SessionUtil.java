package app.storage;

import java.util.concurrent.locks.ReentrantLock;

/** The lock that keeps a save of the project data apart from the sessions that change it. */
public final class SessionUtil {
    private static final ReentrantLock LOCK = new ReentrantLock();

    private SessionUtil() {
    }

    public static void lock() {
        LOCK.lock();
    }

    public static void unlock() {
        LOCK.unlock();
    }

    /** A session on the project data starts once no save of it is running. */
    public static void bind(ModelContext context) {
        lock();
        unlock();
    }

    /** Sessions on each of the project data start once no save of it is running. */
    public static void register(ModelContext... contexts) {
        for (ModelContext context : contexts) {
            bind(context);
        }
    }

    public static void begin(ModelContext context) {
        bind(context);
    }
}
