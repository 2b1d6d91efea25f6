package docx.generate;

/** A Word document that cannot be read, with the reason's code. */
public class DocxException extends Exception {

    private final ErrorCode code;

    public DocxException(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public DocxException(ErrorCode code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public DocxException(ErrorCode code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
