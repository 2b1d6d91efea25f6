package app.scroll;

import app.text.ScaledTextField;

/**
 * Text editor for editing the name of a clip in the timeline.
 */
public class ClipNameEditor extends ScaledTextField {

	public double getScale()
	{ return this.view.getScale(); }

	/** Value that keeps track of whether or not the editing operation is finished. */
	private boolean finished = false;

	/** Value that maintains a link with the component that this component is to edit. */
	private final ClipView view;

	void cancelEdit()
	{ finishEdit(); }

	/**
	 * The finished flag makes this run once. The binding stops and the editor closes once, even if
	 * commit and cancel both fire.
	 */
	private void finishEdit()
	{
		if (!this.finished)
		{
			this.finished = true;
			this.textBinding.stop();
			this.view.closeEditor();
		}
	}

	/**
	 * When not editable, the typed text is discarded and the editor just closes.
	 */
	void commitEdit()
	{
		if (this.view.isEditable())
		{
			this.view.setNickname(getText());
			finishEdit();
		}
		else finishEdit();
	}

	public void startEditing()
	{
		this.textBinding.start();
	}

	/**
	 * Field initializers run before the constructor body, so view is still null when this binding
	 * is built.
	 */
	private final ProjectMouseListener textBinding = new NameEditorBinding(this, this);

	/**
	 * Create a new instance of the editor.
	 * @param view Link with the component whose name is being edited.
	 */
	public ClipNameEditor(final ClipView view)
	{
		this.view = view;

		setText(this.view.getNickname());
		setFont(this.view.getFont());
		setForeground(this.view.getLabelColor());
		setBackground(this.view.getColor());
		this.setScale(this.view.getScale());
	}
}
