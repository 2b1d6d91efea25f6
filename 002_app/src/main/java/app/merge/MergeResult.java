package app.merge;

import java.util.ArrayList;
import java.util.List;

/** The outcome of a merge: the errors met on the way and whether the result was written. */
public class MergeResult {
    private final List<String> errors = new ArrayList<>();
    private boolean success;

    void addError(String error) {
        errors.add(error);
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public List<String> getErrors() {
        return errors;
    }

    public boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }
}
