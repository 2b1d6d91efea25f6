package app.upgrade.steps;

import java.sql.SQLException;

import app.storage.DatabaseConnection;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;

/**
 * An upgrade step that also changes the user-story database of a project: its tables, as a new or
 * older database is brought to the step's version. {@link #upgradeAllDatabases} runs, in version
 * order, the steps newer than the database.
 */
public abstract class repository extends Upgrade {
    private static final repository[] STEPS = {
        new DeactiveTagUpgrade(),
    };

    protected abstract void upgradeDatabase(DatabaseConnection connection, UpgradeOptions options, UpgradeLog log) throws Exception;

    /** Runs the database steps newer than the database's version, oldest first. */
    public static void upgradeAllDatabases(DatabaseConnection connection, String fromVersion, UpgradeOptions options, UpgradeLog log)
            throws Exception {
        for (repository step : STEPS) {
            if (fromVersion == null || step.getVersion().compareTo(fromVersion) > 0) {
                step.upgradeDatabase(connection, options, log);
            }
        }
    }

    /** Starts the transaction the step's changes go in. */
    protected static void prepareDatabase(DatabaseConnection connection) throws SQLException {
        connection.begin();
    }

    /** Ends the step's transaction: commits what it did. */
    protected static void closeDatabase(DatabaseConnection connection) throws SQLException {
        connection.end();
    }
}
