/*
 * Overlay that holds the left and right grips under a null layout. doLayout centers each grip on a
 * point that the clip view computes. It starts hidden, and the view shows it while the clip is
 * selected. Color, scale and editability all come from the view.
 */
package app.scroll;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;

import javax.swing.JComponent;

public class ClipHandles extends JComponent {

	final ClipView view;
	private final ClipHandle              leftHandle;
	private final ClipHandle              rightHandle;

	public ClipHandles(final ClipView view)
	{
		this.view = view;
		this.leftHandle = createLeftHandle();
		this.rightHandle = createRightHandle();
		setLayout(null);
		add(this.leftHandle);
		add(this.rightHandle);
		setVisible(false);
	}

	/**
	 * Both layout calls write into this one Point; placeAt reads it before the second call
	 * overwrites it.
	 */
	private final Point anchor = new Point();

	@Override
	public void doLayout()
	{
		this.leftHandle.placeAt(this.view.getLeftHandleLocation(this.anchor));
		this.rightHandle.placeAt(this.view.getRightHandleLocation(this.anchor));
	}

	private ClipHandle createLeftHandle()
	{
		final ClipHandle handle = instantiateLeftHandle();
		handle.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		return handle;
	}

	private ClipHandle instantiateLeftHandle()
	{ return new LeftHandle(this, this); }

	private ClipHandle createRightHandle()
	{
		final ClipHandle handle = instantiateRightHandle();
		handle.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		return handle;
	}

	private ClipHandle instantiateRightHandle()
	{ return new RightHandle(this, this); }

	public Color getColor()
	{ return this.view.getLabelColor(); }

	public double getScale()
	{ return this.view.getScale(); }

	public boolean isEditable()
	{ return this.view.isEditable(); }
}
