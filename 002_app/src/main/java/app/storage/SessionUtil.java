package app.storage;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock that keeps a save of the project data apart from the sessions that change it, and the
 * project data each thread's session is bound to.
 */
public final class SessionUtil {
    private static final ReentrantLock LOCK = new ReentrantLock();
    /** The project data that the sessions of this thread change. */
    private static final ThreadLocal<ModelContext> BOUND = new ThreadLocal<ModelContext>();

    private SessionUtil() {
    }

    public static void lock() {
        LOCK.lock();
    }

    public static void unlock() {
        LOCK.unlock();
    }

    /** Makes the store the one this thread's session works on, and waits for a running save to end. */
    public static void bind(ModelContext context) {
        lock();
        try {
            BOUND.set(context);
        } finally {
            unlock();
        }
    }

    public static void register(ModelContext context) {
        bind(context);
    }

    public static void begin(ModelContext context) {
        bind(context);
    }
}
