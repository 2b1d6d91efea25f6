/*
 * Tells SyncManager whether to log in automatically and whether a failed login opens the login
 * dialog.
 */
package app.sync.login;

public enum AutoLoginMode {
    NO_AUTO_LOGIN,
    AUTO_LOGIN_WITH_PROMPT,
    AUTO_LOGIN_WITHOUT_PROMPT,
}
