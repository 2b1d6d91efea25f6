/*
 * Connects the name editor's text field to the listener's callbacks: commit stores the name,
 * cancel closes without storing it, and the scale comes from the editor.
 */
package app.scroll;

import javax.swing.text.JTextComponent;

class NameEditorBinding extends ProjectMouseListener {

	final ClipNameEditor editor;

	NameEditorBinding(ClipNameEditor editor, JTextComponent component)
	{
		super(component);
		this.editor = editor;
	}


	@Override
	public double getScale()
	{
		return this.editor.getScale();
	}


	@Override
	protected void commit()
	{ this.editor.commitEdit(); }

	@Override
	protected void cancel()
	{ this.editor.cancelEdit(); }
}
