/*
 * Dark header strip that paints three localized column titles, Name, Description and Created On,
 * over a filled background. Their x positions come from the HeaderModel on each paint: the name
 * title uses the model's row height, the description title the model's position for this bar, and
 * the date title a screen x converted into this bar. When the model has no position yet, the
 * description and date titles use fixed scaled defaults. The Graphics color and font are restored
 * after painting so later painting sees them unchanged.
 */
package app.explorer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import app.i18n.Messages;
import app.util.UiScale;
import app.common.StyledPanel;

public class HeaderBar extends StyledPanel {
	private static final Color BACKGROUND_COLOR = new Color(69, 69, 69);

	private static final Color FOREGROUND_COLOR = Color.WHITE;

	private final HeaderModel model;

	public HeaderBar(HeaderModel model) {
		this.model = model;
		initStyle();
	}

	private static final String NAME_LABEL = "Name";
	private static final String DESCRIPTION_LABEL = "Description";
	private static final String CREATED_ON_LABEL = "Created On";

	/**
	 * Fallback x positions used when the rows report no column position.
	 */
	private static final int DESCRIPTION_X_DEFAULT = scale(250);
	private static final int CREATED_X_DEFAULT = scale(580);

	@Override
	protected void paintComponent(Graphics g) {
		paintBackground(g);
		// drawString with a float baseline belongs to Graphics2D, so titles are only drawn for it;
		// the background is painted either way.
		if (g instanceof Graphics2D) {
			final Graphics2D g2 = (Graphics2D) g;
			final Color c = g2.getColor();
			final Font f = g2.getFont();
			try {
				paintLabels(g2);
			} finally {
				g2.setColor(c);
				g2.setFont(f);
			}
		}
	}

	private static int scale(int value) {
		return UiScale.current().scale(value);
	}

	private void paintBackground(Graphics g) {
		final Color c = g.getColor();
		try {
			fillBackground(g);
		} finally {
			g.setColor(c);
		}
	}

	private void fillBackground(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	private void paintLabels(final Graphics2D g) {
		g.setColor(getForeground());
		g.setFont(getFont());
		final FontMetrics fm = g.getFontMetrics();
		// Computes relative text vertical position
		final float vertical = getHeight() / 2.0f + fm.getHeight() / 2.0f - fm.getDescent();
		// A bar 30 high with font height 16 and descent 4 gives a baseline of 15 + 8 - 4 = 19.
		drawLabels(g, vertical);
	}

	private void drawLabels(final Graphics2D g, float vertical) {
		g.drawString(Messages.get(NAME_LABEL), getNameX(), vertical);
		g.drawString(Messages.get(DESCRIPTION_LABEL), getDescriptionX(), vertical);
		g.drawString(Messages.get(CREATED_ON_LABEL), getCreatedX(), vertical);
	}

	private int getCreatedX() {
		final Integer x = model.getFirstValue();
		int position;
		if (x == null) {
			position = CREATED_X_DEFAULT;
		} else {
			// The model value is taken as a screen x; only the x of the converted point is used.
			scratch.x = x;
			SwingUtilities.convertPointFromScreen(scratch, this);
			position = scratch.x;
		}
		return position;
	}

	/**
	 * One point shared by every getCreatedX call instead of a new one per paint.
	 */
	private final Point scratch = new Point();

	private int getNameX() {
		return model.getRowHeight();
	}

	private int getDescriptionX() {
		Integer position = model.positionFor(this);
		if (position == null) {
			position = DESCRIPTION_X_DEFAULT;
		}
		return position;
	}

	private void initStyle() {
		setBackground(BACKGROUND_COLOR);
		setForeground(FOREGROUND_COLOR);
		// Font size and preferred height follow the current UI scale; the width of 0 leaves the
		// bar's width to the layout.
		setFont(UIManager.getFont("Label.font").deriveFont(UiScale.current().scale(12.0f)));
		setPreferredSize(UiScale.current().scale(0, 30));
	}
}
