package app.activation;

/**
 * Checks the licence and shows the licence manager on request.
 */
public interface LicenseCheck {

    boolean check();

    void showManager();
}
