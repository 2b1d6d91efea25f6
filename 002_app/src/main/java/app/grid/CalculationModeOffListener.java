/*
 * Switches the editor's column out of calculation mode when the action fires, then refreshes the
 * editor's hint and text from the column and gives focus back to the editor.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.i18n.Messages;

class CalculationModeOffListener implements ActionListener {
	CalculationModeOffListener(FieldNode editor) {
		this.editor = editor;
	}

	final FieldNode editor;

	public void actionPerformed(ActionEvent e) {
		editor.column.setIsExpression(false);

		// kept the text which still in editing
		String expression = editor.column.getExpression();
		// The hint is chosen from the column's flag as read back after the change, not from the
		// value just passed in.
		editor.setHint(editor.column.isExpression()
										? Messages.get("Calculation Expression")
										: Messages.get("Text")
										);
		// Set back the expression
		editor.setValueText(expression);
		editor.requestFocus();
	}
}
