/*
 * Runnable that focuses the panel's read-only text field and selects all of its text.
 */
package app.editor;

class FocusTextFieldTask implements Runnable {
    final ReadOnlyTextPanel panel;

    FocusTextFieldTask(ReadOnlyTextPanel ropn) {
        panel = ropn;
    }

    public void run() {
        panel.textField.requestFocus();
        panel.textField.selectAll();
    }

}
