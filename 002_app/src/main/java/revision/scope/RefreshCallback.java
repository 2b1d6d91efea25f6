/*
 * Runnable handed to the revision scope dialog's DiagramSelector as its refresh callback.
 */
package revision.scope;

class RefreshCallback implements Runnable {
    final RevisionScopeDialog dialog;

    RefreshCallback(RevisionScopeDialog dialog) {

        this.dialog = dialog;
    }

    public void run() {
    }
}
