/*
 * Square resize grip filled with the clip's label color and sized HANDLE_SIZE times the view
 * scale. Subclasses supply onDrag and onRelease, and a HandleMouseListener is registered for both
 * button and motion events. placeAt centers the grip on a given point.
 */
package app.scroll;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import app.ui.BaseComponent;

public abstract class ClipHandle extends BaseComponent {

	public static final int             HANDLE_SIZE              = 8;

	private final ClipHandles handles;

	@Override
	protected void paintComponent(final Graphics graphics)
	{
		// The color is restored afterwards because the same Graphics is used for later painting.
		final Color savedColor = graphics.getColor();
		try {
			paintHandle(graphics);
		} finally {
			graphics.setColor(savedColor);
		}
	}

	private void paintHandle(Graphics graphics)
	{
		graphics.setColor(this.handles.getColor());
		graphics.fillRect(0, 0, getWidth(), getHeight());
	}
	

	@Override
	public Dimension getPreferredSize()
	{ return isPreferredSizeSet() ? super.getPreferredSize() : computeSize(); }

	private Dimension computeSize()
	{
		// e.g. scale 1.5 gives a 12 by 12 grip.
		final double size = HANDLE_SIZE * getScale();
		return new Dimension((int) size, (int) size);
	}

	public double getScale()
	{ return this.handles.getScale(); }

	public ClipHandle(ClipHandles handles)
	{
		this.handles = handles;
		setupListeners();
	}

	private void setupListeners()
	{
		MouseAdapter adapter = createMouseAdapter();
		addMouseListener(adapter);
		addMouseMotionListener(adapter);
	}

	static boolean isLeftClick(final MouseEvent e)
	{ return SwingUtilities.isLeftMouseButton(e); }

	private MouseAdapter createMouseAdapter()
	{ return new HandleMouseListener(this); }

	boolean isEditable()
	{ return this.handles.isEditable(); }

	protected abstract void onDrag(MouseEvent event, int mouseOffset);

	protected abstract void onRelease(MouseEvent event);

	public void placeAt(final Point locate)
	{
		// A null point leaves the bounds unchanged.
		if (locate != null)
		{
			final Dimension prefSize = getPreferredSize();
			// e.g. point (10, 12) with size 8 gives bounds starting at (6, 8).
			setBounds((int) (locate.getX() - (prefSize.width / 2f)), (int) (locate.getY() - (prefSize.height / 2f)), prefSize.width, prefSize.height);
		}
	}

}
