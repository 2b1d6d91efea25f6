package app.scroll;

/** Whether a clip is selected; a change draws the clip again. */
class RefreshTask {
	private final ClipView view;
	private boolean selected = false;

	RefreshTask(ClipView view)
	{
		this.view = view;
	}

	boolean isSelected()
	{ return this.selected; }

	void setSelected(final boolean selected)
	{
		if (this.selected != selected)
		{
			this.selected = selected;
			this.view.repaint();
		}
	}
}
