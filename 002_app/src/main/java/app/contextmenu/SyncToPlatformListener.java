/*
 * Synchronizes the owning sync menu's selected elements to the platform, using a new
 * PlatformSynchronizer each time the action fires.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.platform.sync.PlatformSynchronizer;

class SyncToPlatformListener implements ActionListener {
    final SyncMenuListener owner;

    SyncToPlatformListener(SyncMenuListener parent) {
        this.owner = parent;
    }

    public void actionPerformed(ActionEvent e) {
        PlatformSynchronizer locm = new PlatformSynchronizer();
        locm.synchronizeTo(owner.selectedElements);
    }
}
