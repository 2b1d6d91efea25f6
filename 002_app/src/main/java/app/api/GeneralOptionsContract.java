package app.api;

/**
 * The project's general options, as the option pages read and set them.
 */
public interface GeneralOptionsContract {
    void setCheckUpdates(boolean value);
    boolean isCheckUpdates();

    /** The database the project's model is generated for (its tables, columns and key generators). */
    void setDatabase(String value);

    String getDatabase();
}
