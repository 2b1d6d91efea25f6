package app.api;

/**
 * The project's general options, as the option pages read and set them.
 */
public interface GeneralOptionsContract {
    void setCheckUpdates(boolean value);
    boolean isCheckUpdates();
}
