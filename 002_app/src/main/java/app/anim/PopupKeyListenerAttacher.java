/*
 * Popup menu listener that adds one arrow-key handler to the owning ArtifactPanel when the popup
 * is about to show, and removes it when the popup hides or is cancelled. The same handler instance
 * is reused throughout, so each removal matches what was added.
 */
package app.anim;

import java.awt.event.KeyListener;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupKeyListenerAttacher implements PopupMenuListener {
    private KeyListener keyListener;
    final ArtifactPanel owner;

    PopupKeyListenerAttacher(final ArtifactPanel owner) {
        this.owner = owner;
        this.keyListener = new PopupArrowKeyHandler(this);
    }

    @Override
    public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
        this.owner.addKeyListener(this.keyListener);
    }

    @Override
    public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
        this.owner.removeKeyListener(this.keyListener);
    }

    @Override
    public void popupMenuCanceled(final PopupMenuEvent e) {
        this.owner.removeKeyListener(this.keyListener);
    }
}
