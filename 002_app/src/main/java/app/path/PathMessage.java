/*
 * Records why a path was settled: its text, whether that is a warning or an error, and for an
 * error the element it is about; a new message carries none of these until a setter runs.
 */
package app.path;

/** Why a path was settled: an information, a warning, or an error about an element. */
public class PathMessage {
    private String text;
    private boolean error;
    private boolean warning;
    private PathElement errorSource;

    /**
     * Only the text changes, so a warning or error flag set earlier stays set.
     */
    public void setInfo(String text) {
        this.text = text;
    }

    public void setWarning(String text) {
        this.text = text;
        this.warning = true;
    }

    public void setError(PathElement source, String text) {
        this.text = text;
        this.error = true;
        this.errorSource = source;
    }

    public String getText() {
        return text;
    }

    public boolean isWarning() {
        return warning;
    }

    public boolean hasError() {
        return error;
    }

    public PathElement getErrorSource() {
        return errorSource;
    }

    /**
     * A warning's or information's text gives null here; only after setError is the text returned.
     */
    public String getErrorText() {
        return error ? text : null;
    }
}
