package v.importlog;

/** An import log entry for an exception; every failure is reported alike, fatal (the result not whole) or not. */
public class ImportFailure extends ImportMessage {
    private final Exception exception;

    public ImportFailure(Exception exception, boolean fatal) {
        this(exception, fatal, String.valueOf(exception.getMessage()), 2);
    }

    public ImportFailure(Exception exception, boolean fatal, String text, int level) {
        super(level, text);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

}
