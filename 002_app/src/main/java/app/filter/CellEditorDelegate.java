/*
 * Text-field delegate that sends every attempt to stop editing through the owning editor's
 * duplicate check. The action and item handlers raise fromUserAction around the superclass call,
 * so stopCellEditing can tell a user commit from other stops. A non-blocking result keeps the
 * editor open and shows a warning. A blocking result keeps it open until a user action repeats the
 * same conflict and text while the popup is still showing.
 */
package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JTextField;

class CellEditorDelegate extends DuplicateCheckingEditor.EditorDelegateBase {

	/**
	 * True only while actionPerformed or itemStateChanged is running. The finally blocks reset it
	 * even if the superclass handler throws.
	 */
	private boolean fromUserAction = false;
	private String lastId;
	private String lastText;
	
	final JTextField textField;
	final DuplicateCheckingEditor editor;
	
	CellEditorDelegate(DuplicateCheckingEditor editor, JTextField textField)
	{
		// EditorDelegateBase makes the qualified super call EditorDelegate, an inner class of
		// DefaultCellEditor, needs.
		super(editor);
		this.editor = editor;
		this.textField = textField;
	}
	
	public void setValue(Object value)
	{
		this.textField.setText((value != null) ? value.toString() : "");
	}

	public Object getCellEditorValue()
	{
		return this.textField.getText();
	}

	public void actionPerformed(ActionEvent e)
	{
		this.fromUserAction = true;
		try {
			super.actionPerformed(e);
		}
		finally {
			this.fromUserAction = false;
		}
	}

	public void itemStateChanged(ItemEvent e)
	{
		this.fromUserAction = true;
		try {
			super.itemStateChanged(e);
		}
		finally {
			this.fromUserAction = false;
		}
	}

	public synchronized boolean stopCellEditing()
	{
		DuplicateResult result = this.editor.findDuplicate();
		if (result != null) {
			if (!result.blocking) {
				this.editor.warning.showMessage(result.message, this.editor.textField);
				return false;
			}
			else {
				if (this.fromUserAction && (this.editor.warning.popup != null) && (result.conflict.getId().equals(this.lastId) && result.text.equals(this.lastText))) {
					this.editor.warning.hide();
					this.editor.target = null;
					return super.stopCellEditing();
				}
				// These are remembered so that an identical repeat counts as confirmation. A
				// different text or conflict shows the prompt again.
				this.lastId = result.conflict.getId();
				this.lastText = result.text;

				this.editor.warning.showMessageWithScope(result.message, this.editor.textField, result.scope == null ? null : result.scope.getMetaModelProxy());
				// do not close editor!
				return false;
			}
		}

		this.editor.warning.hide();
		this.editor.target = null;
		return super.stopCellEditing();
	}

	public void cancelCellEditing()
	{
		this.editor.warning.hide();
		this.editor.target = null;
		super.cancelCellEditing();
	}
}
