/*
 * Left resize grip: dragging previews a new start time through dragStartHandle, and release
 * commits it through commitStartDrag.
 */
package app.scroll;

import java.awt.event.MouseEvent;

class LeftHandle extends ClipHandle
{

	final ClipHandles handles;

	LeftHandle(ClipHandles handles, ClipHandles parent)
	{
		super(parent);
		this.handles = handles;
	}

	@Override
	protected void onDrag(final MouseEvent event, final int mouseOffset)
	{ this.handles.view.dragStartHandle(event, mouseOffset); }

	@Override
	protected void onRelease(final MouseEvent event)
	{ this.handles.view.commitStartDrag(event); }

}
