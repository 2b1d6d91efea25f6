/*
 * Base for transparent panels that show one content component at the top and paint a toggle icon
 * in the top-right corner of what is visible. Subclasses supply the content through createContent,
 * which addContent calls. The icon's position is kept in buttonBounds for the PopupToggleListener
 * that is attached when a layer is given; without a layer the button is off. inPopup chooses the
 * close icon over the open one.
 */
package app.pager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

import v.ahz.ToggleCloseIcon;
import v.ahz.ToggleOpenIcon;
import app.util.UiScale;

public abstract class OverlayPanel extends JPanel implements Scrollable {
	boolean inPopup;
	Rectangle buttonBounds;
	JLayeredPane layer;
	
	private boolean showButton = true;
	
	public OverlayPanel(JLayeredPane layer, boolean inPopup) {
		this.inPopup = inPopup;
		
		setLayout(new BorderLayout());
		setOpaque(false);
		
		this.layer = layer;
		if (layer != null) {
			addMouseListener(new PopupToggleListener(this, this));
		}
		else {
			showButton = false;
		}
	}
	
	public void setShowButton(boolean showButton) {
		this.showButton = showButton;
		
		repaint();
	}
	
	@Override
	public void paint(Graphics g) {
		// The icon is drawn after the children so it lies on top. Inside a viewport it follows the
		// view rectangle and stays in sight while scrolling: a view at x 0 and width 300, with no
		// right inset and a 16-wide icon, puts it at x 284.
		super.paint(g);
		
		if (showButton) {
			Container container = getParent();
			
			Rectangle r = null;
			if (container instanceof JViewport)
				r = ((JViewport) container).getViewRect();
			
			Icon icon = inPopup ? new ToggleCloseIcon() : new ToggleOpenIcon(); 
			Insets insets = getInsets();

			int x, y;
			
			if (r == null) {
				x = getWidth() - insets.right - icon.getIconWidth();
				y = insets.top;
			}
			else {
				x = r.x + r.width - insets.right - icon.getIconWidth();
				y = r.y + insets.top;
			}
			
			y += UiScale.getInstance().scale(10);
			
			buttonBounds = new Rectangle(x, y, icon.getIconWidth(), icon.getIconHeight());
			
			icon.paintIcon(this, g, buttonBounds.x, buttonBounds.y);
		}
	}
	
	/**
	 * This is not called from the constructor because createContent reads subclass fields that are
	 * still unassigned while the superclass constructor runs.
	 */
	public void addContent() {
		add(createContent(true), BorderLayout.NORTH);
	}
	
	protected abstract JComponent createContent(boolean pops);

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 10;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 50;
	}

	public boolean getScrollableTracksViewportWidth() {
		// The panel stretches to the viewport only while the viewport is wider than its minimum
		// width; below that it scrolls sideways.
		if (getParent() instanceof JViewport)
			return ((JViewport) getParent()).getWidth() > getMinimumSize().width;
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
}
