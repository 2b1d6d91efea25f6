/*
 * A small translucent overlay label for a zoom ratio. The ratio comes from a ZoomSource through
 * getRatio, and updateText shows a ratio as a whole percentage and resizes the label to fit.
 */
package ui.zoompane;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;

import app.ui.RatioLabel;

public class ZoomLabel extends RatioLabel {
    /**
     * Half-transparent black; the label fills its bounds with this in paintComponent, so
     * content behind it shows through.
     */
    private static final Color BACKGROUND_COLOR = new Color(0, 0, 0, 0.5f);
    private static final Color FOREGROUND_COLOR = Color.WHITE;
    private static final int PADDING = 4;
    private final ZoomSource ratioSource;

    public ZoomLabel(ZoomSource ratioSource) {
        this.ratioSource = ratioSource;
        initAppearance();
    }

    private void initAppearance() {
        setOpaque(false);
        setBackground(BACKGROUND_COLOR);
        setForeground(FOREGROUND_COLOR);
        setBorder(BorderFactory.createEmptyBorder(PADDING, PADDING, PADDING, PADDING));
        setFont(getFont().deriveFont(11f));
    }

    /**
     * The label is non-opaque, so Swing does not fill it; this fills the translucent background by
     * hand before the text is drawn.
     */
    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        super.paintComponent(g);
    }

    @Override
    protected double getRatio() {
        return ratioSource.getZoom();
    }

    /**
     * Rounds to the nearest percent, e.g. 0.333 gives 33 and 1.5 gives 150; the number is shown
     * without a percent sign.
     */
    public void updateText(double ratio) {
        setText(String.valueOf(Math.round(ratio * 100)));
        setSize(getPreferredSize());
    }
}
