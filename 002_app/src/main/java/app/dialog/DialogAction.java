package app.dialog;

/** What the user may choose to do from a message: run when the message's action button is pressed. */
public interface DialogAction {
    void perform();
}
