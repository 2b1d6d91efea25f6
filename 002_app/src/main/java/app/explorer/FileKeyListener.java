/*
 * Keyboard handling for a file row: Delete starts removal of the file, and every other key press,
 * and every typed key, is passed to the host list with the panel.
 */
package app.explorer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FileKeyListener extends KeyAdapter {
    final FilePanel panel;

    FileKeyListener(FilePanel owner) {
        super();
        panel = owner;
    }

    public void keyPressed(KeyEvent evt) {
        // removeFile asks for confirmation itself, so Delete never removes a file without a Yes
        // answer.
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            panel.removeFile();
        } else {
            panel.host.handleKeyPressed(evt, panel);
        }
    }

    public void keyTyped(KeyEvent evt) {
        // Typed keys are passed on to the host's handleKeyReleased.
        panel.host.handleKeyReleased(evt, panel);
    }
}
