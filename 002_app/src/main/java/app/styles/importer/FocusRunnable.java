/*
 * Refreshes the panel's view, then gives focus to its focus component only if focusRequested is
 * set.
 */
package app.styles.importer;

class FocusRunnable implements Runnable {

    FocusRunnable(StylePanel StylePanel) {
        panel = StylePanel;
    }

    public void run() {
        panel.refreshView();
        if(panel.focusRequested)
            panel.focusComponent.requestFocus();
    }

    final StylePanel panel;
}
