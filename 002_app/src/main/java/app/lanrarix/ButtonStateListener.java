/*
 * Calls the owner dialog's updateEnabledState on every item event, so its controls are enabled or
 * disabled again whenever a watched toggle changes.
 */
package app.lanrarix;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ButtonStateListener
 * 
 */

class ButtonStateListener implements ItemListener {

    final ArtifactConfigDialog owner;


    /**
     * Constructor for <code>ButtonStateListener</code>.
     */
    ButtonStateListener(ArtifactConfigDialog owner) {
        this.owner = owner;
    }


    public void itemStateChanged(ItemEvent e) {
        this.refresh();
    }


    private void refresh() {
        this.owner.updateEnabledState();
    }

}
