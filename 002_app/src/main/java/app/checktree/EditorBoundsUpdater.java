/*
 * Sends the bounds BoundsUpdater computes to the editor's panel; isCellEditable creates one for
 * each editable mouse event.
 */
package app.checktree;

import java.awt.Rectangle;

import app.ui.BoundsUpdater;

class EditorBoundsUpdater extends BoundsUpdater {
	final CheckTreeCellRendererEditor editor;
	
	EditorBoundsUpdater(final CheckTreeCellRendererEditor editor) {
		super();
		this.editor = editor;
	}

	@Override
	protected void applyBounds(Rectangle bounds) {
		editor.panel.setBounds(bounds);
	}
}
