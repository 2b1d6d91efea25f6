package app.access;

import app.storage.ElementOwner;

/**
 * Who may change an item of the project's storage: its owner only. checkAccess tells whether the
 * item is held by another user than the one running the program (the system's user name).
 */
public final class AccessRules {

    private AccessRules() {
    }

    public static boolean checkAccess(ElementOwner owner, String key) {
        String user = System.getProperty("user.name");
        return owner.getUserName() != null && !owner.getUserName().equals(user);
    }
}
