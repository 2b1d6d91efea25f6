package app.storage;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;
import app.upgrade.steps.repository;
import app.util.Logger2;

/**
 * The user-story data of a project: a SQLite database in a file beside the project file (a
 * project without a file keeps it in memory). A new database gets the tables of
 * {@link DatabaseSchema}, brought to the current version by the database upgrade steps (as is an
 * older file when it opens); the file's info is kept in its UxProjectInfo row and in UxDatabaseInfo.
 * The user-story states are the rows of UxUserStoryStatus; the entries and stored values of older
 * versions wait in memory to be upgraded. {@link #exportTo(File)} writes a copy of the database.
 */
public class Database {
    /** The info a file keeps beyond the columns of UxProjectInfo. */
    static final String INFO_TABLE = "create table UxDatabaseInfo (Name varchar(255), ProductName varchar(255), Created bigint(20), Modified bigint(20), PlatformId varchar(64))";

    private File file;
    private Connection connection;
    private DatabaseInfo info;
    private UserStoryStatusTable userStoryStates;
    private final RowList<DbEntry> entries = new RowList<>(new DbEntry[0]);
    private final RowList<StorageItem> storageItems = new RowList<>(new StorageItem[0]);
    private boolean closed;
    private final ScrumCache scrumCache = new ScrumCache();
    private SyncState syncState;

    /** Held by a sync of the team server's user stories for its whole transaction on a database. */
    public static final Object lock = new Object();

    /** Writes a line to the log of the user-story data; with important set, as a warning. */
    public static void log(String message, boolean important) {
        if (important) {
            Logger2.warn(message);
        } else {
            Logger2.info(message);
        }
    }

    /** Writes a line to the debug log of the exchange with the team server. */
    public static void trace(String message) {
        Logger2.debug(message);
    }

    /** A text made fit to stand between single quotes in SQL: each quote doubled. */
    public static String escape(String text) {
        return text.replace("'", "''");
    }

    /** Opens the database file; null when it is no user-story database. */
    public static Database open(File file) {
        Database db = new Database();
        db.file = file;
        try {
            db.connect("jdbc:sqlite:" + file.getAbsolutePath());
            db.readInfo();
            if (db.info != null) {
                db.upgrade(db.info.getFormatVersion());
            }
            return db;
        } catch (Exception e) {
            Logger2.error(e);
            db.close();
            return null;
        }
    }

    /** A new database with its tables, kept in the file. */
    public static Database create(File file) {
        file.delete();
        Database db = new Database();
        db.file = file;
        db.createSchema("jdbc:sqlite:" + file.getAbsolutePath());
        return db;
    }

    /** A new database with its tables for a project that has no file yet, kept in memory. */
    public static Database createEmpty() {
        Database db = new Database();
        db.createSchema("jdbc:sqlite::memory:");
        return db;
    }

    private void connect(String url) throws SQLException {
        connection = DriverManager.getConnection(url);
        userStoryStates = new UserStoryStatusTable(this);
    }

    private void createSchema(String url) {
        try {
            connect(url);
            try (Statement s = connection.createStatement()) {
                for (String sql : DatabaseSchema.createTableStatements) {
                    s.executeUpdate(sql);
                }
                s.executeUpdate(INFO_TABLE);
            }
            upgrade(null);
        } catch (Exception e) {
            close();
            throw new IllegalStateException("The user-story database cannot be created", e);
        }
    }

    /** Brings the tables of a new database, or of one of the version, to the current version. */
    private void upgrade(String version) throws Exception {
        repository.upgradeAllDatabases(new DatabaseConnection(this), version, new UpgradeOptions(), new UpgradeLog());
    }

    /** Reads the info of the file; none when its info rows are missing. */
    private void readInfo() throws SQLException {
        try (Statement s = connection.createStatement();
                ResultSet p = s.executeQuery("select Id, DbVersion, ProjectVersion, UexcelerModifiedAt from UxProjectInfo");
                Statement s2 = connection.createStatement();
                ResultSet d = s2.executeQuery("select Name, ProductName, Created, Modified, PlatformId from UxDatabaseInfo")) {
            if (p.next() && d.next()) {
                info = new DatabaseInfo(d.getString(1), p.getString(3), p.getString(1), p.getString(2), d.getString(2),
                        d.getLong(3), d.getLong(4), d.getString(5));
                long syncedAt = p.getLong(4);
                if (!p.wasNull()) {
                    syncState = new SyncState(syncedAt);
                }
            }
        }
    }

    /** Writes the info into the file, in place of the info it held. */
    private void writeInfo() {
        synchronized (this) {
            try {
                beginTransaction();
                try (Statement s = connection.createStatement()) {
                    s.executeUpdate("delete from UxProjectInfo");
                    s.executeUpdate("delete from UxDatabaseInfo");
                }
                try (PreparedStatement p = connection.prepareStatement(
                        "insert into UxProjectInfo (Id, DbVersion, ProjectVersion, UexcelerModifiedAt) values (?, ?, ?, ?)")) {
                    p.setString(1, info.getProjectId());
                    p.setString(2, info.getFormatVersion());
                    p.setString(3, info.getBaseVersion());
                    if (syncState != null) {
                        p.setLong(4, syncState.getModifiedAt());
                    } else {
                        p.setNull(4, java.sql.Types.BIGINT);
                    }
                    p.executeUpdate();
                }
                try (PreparedStatement d = connection.prepareStatement(
                        "insert into UxDatabaseInfo (Name, ProductName, Created, Modified, PlatformId) values (?, ?, ?, ?, ?)")) {
                    d.setString(1, info.getName());
                    d.setString(2, info.getProductName());
                    d.setLong(3, info.getCreated());
                    d.setLong(4, info.getModified());
                    d.setString(5, info.getPlatformId());
                    d.executeUpdate();
                }
                commit();
            } catch (SQLException e) {
                try {
                    rollback();
                } catch (SQLException e2) {
                    Logger2.error(e2);
                }
                Logger2.error(e);
            }
        }
    }

    public File getFile() {
        return file;
    }

    public void initialize(DatabaseInfo info) {
        setInfo(info);
    }

    public DatabaseInfo getInfo() {
        return info;
    }

    public void setInfo(DatabaseInfo info) {
        this.info = info;
        writeInfo();
    }

    /** The user-story states, the rows of UxUserStoryStatus. */
    public UserStoryStatusTable getUserStoryStates() {
        return userStoryStates;
    }

    /** The user stories, the rows of UxUserStory. */
    public ChildListDao getUserStories() {
        return new ChildListDao(this);
    }

    /** Finds the stored user stories that shapes show, or all of them, as a sync finds them. */
    public StepResolver getStepResolver() {
        return new StepResolver(this);
    }

    public RowList<DbEntry> getEntries() {
        return entries;
    }

    public RowList<StorageItem> getStorageItems() {
        return storageItems;
    }

    /** The connection the tables work on. */
    public Connection getConnection() {
        return connection;
    }

    /** Starts a transaction; the changes wait for {@link #commit()}. */
    public void beginTransaction() throws SQLException {
        connection.setAutoCommit(false);
    }

    public void commit() throws SQLException {
        connection.commit();
        connection.setAutoCommit(true);
    }

    public void rollback() throws SQLException {
        connection.rollback();
        connection.setAutoCommit(true);
    }

    /** Writes a copy of the whole database to the file. */
    public void exportTo(File target) throws IOException {
        if (file != null && target.getCanonicalFile().equals(file.getCanonicalFile())) {
            return; // every change is already in the file
        }
        target.delete();
        synchronized (this) {
            try (PreparedStatement s = connection.prepareStatement("vacuum into ?")) {
                s.setString(1, target.getAbsolutePath());
                s.executeUpdate();
            } catch (SQLException e) {
                throw new IOException(e);
            }
        }
    }

    public ScrumCache getScrumCache() {
        return scrumCache;
    }

    /** When the data was last in line with the team server; null when it never was. */
    public SyncState getSyncState() {
        return syncState;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            Logger2.error(e);
        }
    }
}
