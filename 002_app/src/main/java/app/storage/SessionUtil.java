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
}
