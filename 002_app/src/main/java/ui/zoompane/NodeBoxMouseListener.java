/*
 * Mouse handling for a NodeBox: a press focuses the box and clears the context's selection, a
 * press or a release may open the popup menu, and a left double-click opens the inline editor.
 */
package ui.zoompane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class NodeBoxMouseListener extends MouseAdapter {
    final NodeBox nodeBox;

    NodeBoxMouseListener(NodeBox nodeBox) {
        super();
        this.nodeBox = nodeBox;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        nodeBox.requestFocusInWindow();
        nodeBox.clearSelection();
        nodeBox.showPopupIfTriggered(event);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        nodeBox.showPopupIfTriggered(event);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (SwingUtilities.isLeftMouseButton(event) && event.getClickCount() == 2) {
            nodeBox.showEditor();
        }
    }
}
