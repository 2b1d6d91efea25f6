/*
 * Runnable that shows a wider 650 by 400 OK/Cancel dialog titled with the translated "Scope",
 * holding a ScopePanel for the owner panel. The finally block clears the busy flag whether the
 * dialog completes or throws.
 */
package app.scope;

import javax.swing.SwingUtilities;

import app.dialog.DialogBuilder;
import app.filter.GridPanel;
import app.i18n.Translator;

final class ScopeDialogTask implements Runnable {
    final GridPanel owner;
    final BusyState busyFlag;

    ScopeDialogTask(GridPanel owner, BusyState busyFlag) {
        this.owner = owner;
        this.busyFlag = busyFlag;
    }

    public void run() {
        try {
            DialogBuilder dialog = DialogBuilder.create(SwingUtilities.getRoot(owner), true, DialogBuilder.OK_CANCEL);
            dialog.setContent(new ScopePanel(owner));
            dialog.setTitle(Translator.getInstance().translate("Scope"));
            dialog.setSize(650, 400);
            dialog.showDialog();
        } finally {
            this.busyFlag.setBusy(false);
        }
    }
}
