package app.activation;

/**
 * What the licence procedure does with the program when no licence lets it go on.
 */
public interface LicenseProcedure {

    void exitOrWait();

    void cancel();

    boolean canProceed();

    void setProgress(int value);
}
