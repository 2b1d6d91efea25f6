package v.importlog;

/** An import log entry for an exception; a fatal one means the import's result is not whole. */
public class ImportFailure extends ImportMessage {
    private final Exception exception;
    private final boolean fatal;

    public ImportFailure(Exception exception, boolean fatal) {
        this(exception, fatal, String.valueOf(exception.getMessage()), 2);
    }

    public ImportFailure(Exception exception, boolean fatal, String text, int level) {
        super(level, text);
        this.exception = exception;
        this.fatal = fatal;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isFatal() {
        return fatal;
    }
}
