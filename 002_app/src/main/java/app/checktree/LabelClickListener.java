package app.checktree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LabelClickListener extends MouseAdapter {
	final CheckableTree owner;
	final CheckTreeCellRendererEditor editor;

	LabelClickListener(final CheckTreeCellRendererEditor editor, final CheckableTree owner) {
		super();
		this.editor = editor;
		this.owner = owner;
	}

	/**
	 * A click on the text ends editing without changing the check state. The finally block
	 * restores the flag even if stopping throws.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
        // do not toggle when clicks on label
        editor.suppressToggle = true;
        try {
        	// stops editing through the editor's delegate
        	editor.stopCellEditing();
        } finally {
        	editor.suppressToggle = false;
        }
    }
}
