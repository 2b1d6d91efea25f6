/*
 * Runnable that shows an OK/Cancel dialog titled with the translated "Scope", 400 by 400, holding
 * a FeatureScopePanel and parented to the root window of the host's component. The finally block
 * clears the busy flag even when building or showing the dialog throws.
 */
package app.scope;

import javax.swing.SwingUtilities;

import app.dialog.DialogBuilder;
import app.i18n.Translator;

final class FeatureDialogTask implements Runnable {
    final ScopeHost host;
    final BusyState busyFlag;

    FeatureDialogTask(ScopeHost host, BusyState busyFlag) {
        this.host = host;
        this.busyFlag = busyFlag;
    }

    public void run() {
        try {
            DialogBuilder dialog = DialogBuilder.create(SwingUtilities.getRoot(host.getComponent()), true, DialogBuilder.OK_CANCEL);
            dialog.setContent(new FeatureScopePanel(host));
            dialog.setTitle(Translator.getInstance().translate("Scope"));
            dialog.setSize(400, 400);
            dialog.showDialog();
        } finally {
            this.busyFlag.setBusy(false);
        }
    }
}
