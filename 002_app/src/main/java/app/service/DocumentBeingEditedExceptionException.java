package app.service;

/**
 * The team server refused a change because another user is editing the document (the task list)
 * it would change.
 */
public class DocumentBeingEditedExceptionException extends Exception {

    public DocumentBeingEditedExceptionException(String message) {
        super(message);
    }
}
