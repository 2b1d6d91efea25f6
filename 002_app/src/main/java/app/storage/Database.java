package app.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.util.Logger2;

/**
 * The user-story data of a project, kept in a file beside the project file. It holds the file's
 * info and the user-story states; the entries and stored values of older versions wait in it to be
 * upgraded. It is read when opened and written by {@link #exportTo(File)}.
 */
public class Database {
    private File file;
    private DatabaseInfo info;
    private final RowList<UserStoryStatus> userStoryStates = new RowList<>(new UserStoryStatus[0]);
    private final RowList<DbEntry> entries = new RowList<>(new DbEntry[0]);
    private final RowList<StorageItem> storageItems = new RowList<>(new StorageItem[0]);
    private boolean closed;
    private final ScrumCache scrumCache = new ScrumCache();
    private SyncState syncState;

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

    /** Reads the data file; null when it cannot be read. */
    public static Database open(File file) {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            Logger2.error(e);
            return null;
        }
        Database db = new Database();
        db.file = file;
        if (props.getProperty("name") != null) {
            db.info = new DatabaseInfo(props.getProperty("name"), props.getProperty("baseVersion"), props.getProperty("projectId"),
                    props.getProperty("formatVersion"), props.getProperty("productName"),
                    Long.parseLong(props.getProperty("created", "0")), Long.parseLong(props.getProperty("modified", "0")),
                    props.getProperty("platformId"));
        }
        int count = Integer.parseInt(props.getProperty("states", "0"));
        UserStoryStatus[] states = new UserStoryStatus[count];
        for (int i = 0; i < count; i++) {
            String p = "state." + i + ".";
            states[i] = new UserStoryStatus(null, null, props.getProperty(p + "name"), props.getProperty(p + "description"),
                    Integer.valueOf(props.getProperty(p + "bg", "0")), Integer.valueOf(props.getProperty(p + "fg", "0")),
                    Boolean.parseBoolean(props.getProperty(p + "confirmed")), Boolean.parseBoolean(props.getProperty(p + "readOnlyExceptConfirmations")),
                    Boolean.parseBoolean(props.getProperty(p + "readOnly")), Integer.parseInt(props.getProperty(p + "index", "0")));
        }
        db.userStoryStates.setAll(states);
        if (props.getProperty("syncModifiedAt") != null) {
            db.syncState = new SyncState(Long.parseLong(props.getProperty("syncModifiedAt")));
        }
        return db;
    }

    /** New, empty data to be kept at the file. */
    public static Database create(File file) {
        Database db = new Database();
        db.file = file;
        return db;
    }

    /** New, empty data for a project that has no file yet. */
    public static Database createEmpty() {
        return new Database();
    }

    public File getFile() {
        return file;
    }

    public void initialize(DatabaseInfo info) {
        this.info = info;
    }

    public DatabaseInfo getInfo() {
        return info;
    }

    public void setInfo(DatabaseInfo info) {
        this.info = info;
    }

    public RowList<UserStoryStatus> getUserStoryStates() {
        return userStoryStates;
    }

    public RowList<DbEntry> getEntries() {
        return entries;
    }

    public RowList<StorageItem> getStorageItems() {
        return storageItems;
    }

    /** Writes the info and the user-story states to the file. */
    public void exportTo(File target) throws IOException {
        Properties props = new Properties();
        if (info != null) {
            put(props, "name", info.getName());
            put(props, "baseVersion", info.getBaseVersion());
            put(props, "projectId", info.getProjectId());
            put(props, "formatVersion", info.getFormatVersion());
            put(props, "productName", info.getProductName());
            put(props, "created", String.valueOf(info.getCreated()));
            put(props, "modified", String.valueOf(info.getModified()));
            put(props, "platformId", info.getPlatformId());
        }
        UserStoryStatus[] states = userStoryStates.toArray();
        props.setProperty("states", String.valueOf(states.length));
        for (int i = 0; i < states.length; i++) {
            String p = "state." + i + ".";
            put(props, p + "name", states[i].getName());
            put(props, p + "description", states[i].getDescription());
            put(props, p + "bg", String.valueOf(states[i].getBgColor()));
            put(props, p + "fg", String.valueOf(states[i].getFgColor()));
            put(props, p + "confirmed", String.valueOf(states[i].getAllConfirmationsCompleted()));
            put(props, p + "readOnlyExceptConfirmations", String.valueOf(states[i].getReadOnlyExceptConfirmations()));
            put(props, p + "readOnly", String.valueOf(states[i].getReadOnly()));
            put(props, p + "index", String.valueOf(states[i].getListIndex()));
        }
        if (syncState != null) {
            props.setProperty("syncModifiedAt", String.valueOf(syncState.getModifiedAt()));
        }
        try (OutputStream out = new FileOutputStream(target)) {
            props.store(out, null);
        }
    }

    private static void put(Properties props, String key, String value) {
        if (value != null) {
            props.setProperty(key, value);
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
    }
}
