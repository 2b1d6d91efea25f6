/*
 * On focus loss the field tries to commit its edit unless the guard is active, and it always hides
 * the warning.
 */
package app.filter;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusHandler implements FocusListener
{
	final FocusGuard guard;
	final DuplicateCheckingEditor editor;
	
	FocusHandler(DuplicateCheckingEditor editor, FocusGuard guard)
	{
		this.editor = editor;
		this.guard = guard;
	}
	
	public void focusGained(FocusEvent e)
	{
		// do nothing
	}

	public void focusLost(FocusEvent e)
	{
		if (!this.guard.isActive()) {
			this.editor.stopCellEditing();
		}
		this.editor.warning.hide();
	}
}
