package app.repo;

/** How a sign-in to the team server ended. */
public final class LoginResult {

    private final boolean success;

    public LoginResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
