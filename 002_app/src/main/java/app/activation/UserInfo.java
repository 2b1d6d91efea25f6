package app.activation;

/**
 * The user that licences are installed for: the one running the program.
 */
public final class UserInfo {

    private static final UserInfo instance = new UserInfo();

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return instance;
    }

    public String getUserName() {
        return System.getProperty("user.name");
    }
}
