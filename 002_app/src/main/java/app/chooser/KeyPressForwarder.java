/*
 * Hands every key press to the diagram editor's handleKeyPressed. Key releases and typed keys fall
 * through to KeyAdapter's empty methods.
 */
package app.chooser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressForwarder extends KeyAdapter {

    final DiagramEditor owner;

    KeyPressForwarder(DiagramEditor owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        owner.handleKeyPressed(e);
    }
}
