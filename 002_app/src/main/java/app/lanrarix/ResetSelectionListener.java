/*
 * Clears the owner dialog's cachedModelTypes and cachedRows on every item event.
 */
package app.lanrarix;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ResetSelectionListener
 * 
 */

class ResetSelectionListener implements ItemListener {

    final ArtifactConfigDialog owner;


    /**
     * Constructor for <code>ResetSelectionListener</code>.
     */
    ResetSelectionListener(ArtifactConfigDialog owner) {
        this.owner = owner;
    }


    public void itemStateChanged(ItemEvent e) {
        // Both deselect and select events land here, so both fields are nulled twice per change.
        this.owner.cachedModelTypes = null;
        this.owner.cachedRows = null;
    }

}
