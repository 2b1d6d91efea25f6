/*
 * Action that opens the editor's row menu for the given data-table editor, but only while the
 * editor's active flag is set; otherwise it does nothing.
 */
package app.grid;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * To provide a hotkey to toggle (SHOW) POPUP
 */
class ToggleEditorAction extends AbstractAction {
	ToggleEditorAction(FieldNode editor, DataTableEditor action) {
		this.editor = editor;
		this.action = action;
	}

	final DataTableEditor action;
	final FieldNode editor;

	public void actionPerformed(ActionEvent event) {
		if (editor.active) {
			editor.showRowMenu(action);
		}
	}
}
