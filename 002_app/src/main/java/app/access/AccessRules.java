package app.access;

import app.storage.ElementOwner;

/**
 * Who may change an item of the project's storage: its owner only. checkAccess tells whether the
 * user running the program (the system's user name) may change the item: it is held by no other.
 */
public final class AccessRules {

    private AccessRules() {
    }

    public static boolean checkAccess(ElementOwner owner, String key) {
        String user = System.getProperty("user.name");
        return owner.getUserName() == null || owner.getUserName().equals(user);
    }
}
