/*
 * Popup listener that attaches the arrow-key forwarder to the artifact panel while the popup is
 * visible and detaches it when the popup hides or is canceled.
 */
package app.anim;

import java.awt.event.KeyListener;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class ComboPopupKeyBinder implements PopupMenuListener {
    private KeyListener arrowKeyListener;
    final ArtifactPanel panel;

    ComboPopupKeyBinder(ArtifactPanel panel) {
        this.panel = panel;
        // A single listener instance is made up front, so the same object is added and later
        // removed.
        arrowKeyListener = new ComboArrowKeyListener(this);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        panel.addKeyListener(arrowKeyListener);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        panel.removeKeyListener(arrowKeyListener);
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        panel.removeKeyListener(arrowKeyListener);
    }
}
