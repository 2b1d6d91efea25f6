/*
 * Runnable that hides the popup only if it is still visible and still showing the very shape given
 * at construction, compared by reference; a null popup is ignored.
 */
package app.layout;

import app.view.ShapePopup;
import app.priromex.SelectedShape;

final class HideIfCurrent implements Runnable {
    final ShapePopup popup;

    final SelectedShape expected;

    HideIfCurrent(ShapePopup popup, SelectedShape expected) {
        this.popup = popup;
        this.expected = expected;
    }

    public void run() {
        if (popup != null && popup.isVisible() && popup.getShape() == expected) {
            popup.setVisible(false);
        }
    }
}
