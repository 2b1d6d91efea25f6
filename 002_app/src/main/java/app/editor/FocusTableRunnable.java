/*
 * Moves focus to the panel's table; posted with invokeLater from focusTable.
 */
package app.editor;

class FocusTableRunnable implements Runnable {
    final DeferrableEventsPanel panel;

    FocusTableRunnable(DeferrableEventsPanel trigger) {
        super();
        panel = trigger;
    }

    public void run() {
        panel.table.requestFocus();
    }
}
