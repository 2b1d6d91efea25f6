package app.storage;

/**
 * The user who owns an item kept in the project's storage.
 */
public class ElementOwner {

    private final String userName;

    public ElementOwner(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
