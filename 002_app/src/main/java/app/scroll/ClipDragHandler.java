/*
 * Moves a clip to another row and start time when its body is dragged. A press records the grab
 * offset, the highest row index and the clip's length. Each drag step writes a preview row and
 * start into the view's draggedIndex and draggedStart, which the view reports in place of the
 * model's values. Release writes both to the model inside one undo transaction, and a double click
 * opens the name editor.
 */
package app.scroll;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import app.listeners.GuardedDragAdapter;
import app.undo.UndoTransaction;

class ClipDragHandler extends GuardedDragAdapter {

	final ClipView view;
	private int dragOffset;
	private int maxIndex;
	/**
	 * Set the first time the index goes below 0 in a drag, so only one row is added per drag; each
	 * press resets it.
	 */
	private boolean atLeftEdge = false;

	ClipDragHandler(ClipView view2)
	{
		this.view = view2;
	}

	protected void dragged(final MouseEvent e)
	{
		int i = this.view.timeline.indexAt(e);
		// A negative index is pinned to 0, and the first time this happens a row is added and
		// maxIndex grows to match.
		if (i < 0)
		{
			i = 0;
			if (!this.atLeftEdge)
			{
				this.atLeftEdge = true;
				this.view.timeline.addRow();
				this.maxIndex ++;
			}
		}
		else if (i > this.maxIndex + 1)
			i = this.maxIndex + 1;

		// Indices above maxIndex + 1 were capped just above, so with maxIndex 3 the preview row
		// stays within 0 to 4.
		this.view.draggedIndex = i;
		// e.g. a press at x 30 gives dragOffset 40; a later x of 30 puts the point 10 pixels left
		// of the clip, say timeline x 190, which at scale 2 gives start 95.
		this.view.draggedStart = this.view.clampStartTime((int) ((SwingUtilities.convertPoint(e.getComponent(), e.getX() - this.dragOffset, 0, this.view.timeline)).x / this.view.getScale()));
		this.view.refreshTimeline();
		this.view.forwardToTimeline(e);
	}

	protected boolean isEditable()
	{ return this.view.isEditable(); }

	protected void released(@SuppressWarnings("unused") final MouseEvent e)
	{
		// Cleared first so the view's length falls back to its other sources once the drag ends.
		this.view.dragLength = null;
		if (this.view.draggedStart != null && this.view.draggedIndex != null)
		{
			final UndoTransaction trans = new UndoTransaction();
			// The finally block ends the transaction even if the commit throws.
			try {
				commitDrag(trans);
			}
			finally
			{ trans.end(); }
		}
		else
			this.view.timeline.setDragging(false);
	}

	@Override
	public void mousePressed(final MouseEvent e)
	{
		if (accepts(e))
		{
			// Need to request focus in order to get key events.
			this.view.requestFocusInWindow();

			this.view.timeline.select(this.view);
			this.dragOffset = e.getX() + ClipView.getHandleInset();
			this.maxIndex = this.view.timeline.getMaxIndex();
			this.atLeftEdge = false;
			// Freezing the length keeps the preview's width fixed and makes clampStartTime skip
			// its minimum length rule.
			this.view.dragLength = this.view.getLength();
			this.view.timeline.setDragging(true);
		}
		this.view.showPopupIfTrigger(e);
	}

	@Override
	public void mouseReleased(final MouseEvent e)
	{
		super.mouseReleased(e);
		this.view.showPopupIfTrigger(e);
	}

	private void commitDrag(final UndoTransaction trans)
	{
		trans.begin();
		double start;
		int i;
		start = this.view.draggedStart;
		i = this.view.draggedIndex;
		// The previews are cleared before applying, because getIndex returns draggedIndex while it
		// is set and setIndex would then see no change.
		this.view.draggedStart = null;
		this.view.draggedIndex = null;
		this.view.applyStartAndIndex(start, i);
		this.view.timeline.dropFinished();
		this.view.refreshTimeline();
		this.view.timeline.setDragging(false);
	}

	@Override
	public void mouseClicked(final MouseEvent e)
	{
		if (accepts(e) && (e.getClickCount() == 2))
			this.view.showEditor();
	}
}
