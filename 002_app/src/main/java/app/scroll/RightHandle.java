/*
 * Right resize grip: dragging previews a new end time through dragEndHandle, and release commits
 * it through commitEndDrag.
 */
package app.scroll;

import java.awt.event.MouseEvent;

class RightHandle extends ClipHandle {

	final ClipHandles handles;

	RightHandle(final ClipHandles handles, ClipHandles parent)
	{
		super(parent);
		this.handles = handles;
	}

	@Override
	protected void onDrag(final MouseEvent event, final int mouseOffset)
	{ this.handles.view.dragEndHandle(event, mouseOffset); }

	@Override
	protected void onRelease(final MouseEvent event)
	{this.handles.view.commitEndDrag(event); }

}
