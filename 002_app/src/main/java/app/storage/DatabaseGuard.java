package app.storage;

/** Checks that the user-story database is open before a table works on it. */
final class DatabaseGuard {
    private DatabaseGuard() {
    }

    static void check(Database db) {
        if (db == null || db.isClosed()) {
            throw new IllegalStateException("The user-story database is not open");
        }
    }
}
