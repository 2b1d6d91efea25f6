/*
 * Synchronizes the elements captured by the owning sync menu from the platform, using a new
 * PlatformSynchronizer each time the action fires.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.platform.sync.PlatformSynchronizer;

class SyncFromPlatformListener implements ActionListener {
    final SyncMenuListener owner;

    SyncFromPlatformListener(SyncMenuListener parent) {
        this.owner = parent;
    }

    public void actionPerformed(ActionEvent e) {
        PlatformSynchronizer locm = new PlatformSynchronizer();
        locm.synchronizeFrom(owner.selectedElements);
    }
}
