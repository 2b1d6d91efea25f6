/*
 * Handles double clicks on a tree: it finds the path under the mouse and passes it to the panel's
 * addSelection. Press, release, enter and exit events are ignored.
 */
package app.docgen.columns;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

class TreeDoubleClickListener implements MouseListener {
	final ColumnEditorPanel panel;
	TreeDoubleClickListener(ColumnEditorPanel panel) {
		this.panel = panel;
	}
	public void mouseClicked(MouseEvent e) {
		// A click count above 1 covers double and faster repeated clicks.
		if (e.getClickCount() > 1) {
			TreePath selected = null;
			if (e.getSource() instanceof JTree) {
				// Returns null when the click is not on a row.
				selected = ((JTree)e.getSource()).getPathForLocation(e.getX(), e.getY());
			}
			// Called even when the path is null, or when the source is not a JTree.
			panel.addSelection(selected);
		}
	}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
