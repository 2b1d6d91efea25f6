/*
 * Handles keys for every tile: left and right arrows move to the previous or next tile with
 * wrap-around, Enter, F2 and Delete run open, rename and delete on the selected tile, and typed
 * characters do a type-ahead search by nickname prefix. One instance is shared by all tiles of a
 * navigator, so the typed buffer carries over when focus moves between tiles. Each move selects
 * the target in the shared selection model, gives it focus and scrolls it into view.
 */
package app.export;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

class DeliverableKeyListener implements KeyListener {
    /**
     * Characters typed within the 500 ms window, compared without regard to case against
     * nicknames.
     */
    private StringBuffer typedBuffer;
    private boolean prefixActive;
    /**
     * Time of the last accepted keystroke; 0 forces the next typed key to start a fresh buffer.
     */
    private long lastKeyTime;
    /**
     * Punctuation and space accepted by type-ahead besides letters and digits.
     */
    private String delimiters;
    final DeliverableNavigator navigator;

    public DeliverableKeyListener(DeliverableNavigator deliverableNavigator) {
        this.navigator = deliverableNavigator;
        typedBuffer = new StringBuffer();
        prefixActive = false;
        delimiters = new String(" ,./<>?;':\"[]\\{}|`~");
    }

    public void keyPressed(KeyEvent e) {
        // Arrow moves reset lastKeyTime so that a typed key after them starts a new search instead
        // of extending the old prefix.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT: {
                DeliverableItem item = (DeliverableItem) e.getSource();
                DeliverableItem prevItem = navigator.findPrevious(item);
                if (prevItem != null) {
                    navigator.selection.select(prevItem);
                    prevItem.requestFocus();
                    prevItem.scrollRectToVisible(new Rectangle(0, 0, prevItem.getWidth(), prevItem.getHeight()));
                }
                lastKeyTime = 0L;
                break;
            }
            case KeyEvent.VK_RIGHT: {
                DeliverableItem item = (DeliverableItem) e.getSource();
                // findMatch with a null term matches any tile, so this picks the next tile and
                // wraps to the first after the last.
                DeliverableItem nextItem = navigator.findMatch(item, null);
                if (nextItem != null) {
                    navigator.selection.select(nextItem);
                    nextItem.requestFocus();
                    nextItem.scrollRectToVisible(new Rectangle(0, 0, nextItem.getWidth(), nextItem.getHeight()));
                }
                lastKeyTime = 0L;
                break;
            }
        }
    }

    /**
     * Enter, F2 and Delete act on the selected tile, not the event source. The action is reached
     * through the tile's DeliverableMouseListener; without one, nothing happens.
     */
    public void keyReleased(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER: {
                DeliverableItem currentItem = navigator.selection.getSelected();
                if (currentItem != null) {
                    // Only the first DeliverableMouseListener found runs; refresh registers each
                    // new tile once, giving it one.
                    for (MouseListener listener : currentItem.getMouseListeners()) {
                        if (listener instanceof DeliverableMouseListener) {
                            ((DeliverableMouseListener) listener).openDeliverable();
                            break;
                        }
                    }
                }
                break;
            }
            case KeyEvent.VK_F2: {
                DeliverableItem currentItem = navigator.selection.getSelected();
                if (currentItem != null) {
                    for (MouseListener listener : currentItem.getMouseListeners()) {
                        if (listener instanceof DeliverableMouseListener) {
                            ((DeliverableMouseListener) listener).renameDeliverable();
                            break;
                        }
                    }
                }
                break;
            }
            case KeyEvent.VK_DELETE: {
                DeliverableItem currentItem = navigator.selection.getSelected();
                if (currentItem != null) {
                    for (MouseListener listener : currentItem.getMouseListeners()) {
                        if (listener instanceof DeliverableMouseListener) {
                            ((DeliverableMouseListener) listener).deleteDeliverable();
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    public void keyTyped(KeyEvent e) {
        char keyChar = e.getKeyChar();
        // Keys outside letters, digits and the delimiter set are ignored and leave the buffer and
        // timer untouched.
        if (!(Character.isLetterOrDigit(keyChar) || delimiters.contains(keyChar + ""))) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // A gap of more than 500 ms starts a new prefix. Example: a, then b 200 ms later, gives
        // ab; a pause of 600 ms before c gives c alone.
        if (currentTime - lastKeyTime > 500L) {
            int bufferLength = typedBuffer.length();
            if (bufferLength > 0) {
                typedBuffer.delete(0, bufferLength);
            }
            prefixActive = false;
        }
        typedBuffer.append(keyChar);
        lastKeyTime = System.currentTimeMillis();
        if (!prefixActive) {
            DeliverableItem item = (DeliverableItem) e.getSource();
            String nickname = item.getDeliverable().getNickname();
            // If the focused tile's own nickname already starts with the buffer, selection stays
            // put; because findMatch skips the current tile, typing ab on a tile named abc would
            // otherwise jump away to another match. A null nickname counts as no match.
            if (nickname == null || !nickname.toLowerCase().startsWith(typedBuffer.toString().toLowerCase())) {
                DeliverableItem match = navigator.findMatch(item, typedBuffer.toString());
                if (match != null) {
                    navigator.selection.select(match);
                    match.requestFocus();
                    match.scrollRectToVisible(new Rectangle(0, 0, match.getWidth(), match.getHeight()));
                }
            }
        }
    }
}
