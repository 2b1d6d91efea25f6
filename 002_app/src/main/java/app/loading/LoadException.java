package app.loading;

/**
 * Thrown when saved model data cannot be turned back into elements: an unknown type name or a
 * file that holds no model.
 */
public class LoadException extends Exception {

    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
