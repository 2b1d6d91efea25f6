package app.storage;

import java.sql.SQLException;

/** Checks that the project data can take a transaction before one begins. */
public final class TransactionSupport {
    private TransactionSupport() {
    }

    public static void prepare(ModelContext context) throws SQLException {
        if (context == null || context.isClosed()) {
            throw new SQLException("The project data is not open");
        }
    }
}
