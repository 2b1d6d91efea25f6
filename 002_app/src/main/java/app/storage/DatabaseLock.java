package app.storage;

/** Lets a table work on the user-story database once it is open and no save of the project data is running. */
final class DatabaseLock {
    private DatabaseLock() {
    }

    static void lock(Database db) {
        DatabaseGuard.check(db);
        SessionUtil.lock();
        SessionUtil.unlock();
    }
}
