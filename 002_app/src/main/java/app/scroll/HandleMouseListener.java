package app.scroll;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A drag of a clip's handle with the left button, while the timeline is editable: the offset of
 * the press in the handle is kept, each drag moves the clip's edge by it, the release commits.
 */
class HandleMouseListener extends MouseAdapter {
	final ClipHandle handle;
	private int offset;
	private boolean dragging = false;

	HandleMouseListener(ClipHandle handle)
	{
		this.handle = handle;
	}

	@Override
	public void mousePressed(final MouseEvent e)
	{
		this.dragging = ClipHandle.isLeftClick(e) && this.handle.isEditable();
		this.offset = e.getX();
	}

	@Override
	public void mouseDragged(final MouseEvent e)
	{
		if (this.dragging)
			this.handle.onDrag(e, this.offset);
	}

	@Override
	public void mouseReleased(final MouseEvent e)
	{
		if (this.dragging)
		{
			this.dragging = false;
			this.handle.onRelease(e);
		}
	}
}
