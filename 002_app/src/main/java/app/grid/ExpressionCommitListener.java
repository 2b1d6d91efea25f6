/*
 * Opens the expression dialog for the editor's column and, only when it returns true, copies the
 * column's expression back into the editor's text and refocuses the editor.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler for edit calculation expression
 */
class ExpressionCommitListener implements ActionListener {
	final FieldNode editor;

	ExpressionCommitListener(FieldNode editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		boolean yes = ExpressionDialog.show(editor.column, editor);
		if (yes) {
			// Set back the value
			final String expression = editor.column.getExpression();
			editor.setValueText(expression);
			editor.requestFocus();
		}
	}

}
