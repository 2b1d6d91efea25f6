/*
 * Passes mouse enter and exit events from a child component up to its parent, in the parent's
 * coordinates, so the parent reacts as if the pointer crossed it directly.
 */
package app.browser;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ForwardMouseListener extends MouseAdapter {
    final TaskItemPanel owner;
    
ForwardMouseListener( TaskItemPanel owner){
 this.owner = owner;
}
        @Override
        public void mouseEntered(MouseEvent e) {
            forwardEvent(e);
        }

        @Override
        public void mouseExited(MouseEvent e) {
            forwardEvent(e);
        }

        private void forwardEvent(MouseEvent e) {
            Container parent = e.getComponent().getParent();
            // convertMouseEvent rebases the point; e.g. (5,5) in a child placed at (10,20) arrives
            // as (15,25).
            parent.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, parent));
        }
    }
