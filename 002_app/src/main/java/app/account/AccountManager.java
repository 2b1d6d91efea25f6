package app.account;

import app.revision.RevisionServiceLocator;

/**
 * The user's account with the team server: signed in while the workbench's team session is
 * connected; the user is the one this workbench runs for.
 */
public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return RevisionServiceLocator.getInstance().getSession().isConnected();
    }

    public String getUserName() {
        return System.getProperty("user.name");
    }
}
