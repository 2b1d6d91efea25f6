/*
 * Draws a pill-shaped label whose size follows its text. shownText picks that text, adding a cross
 * while hovered when an action exists, and getPreferredSize and paintComponent both measure it.
 * Hover comes from outside through setHovered.
 */
package app.widgets;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import app.util.UiScale;

/**
 * A chip: its model's text on a rounded background of the model's colour. A chip with an action
 * is enabled: while hovered it shows a cross, and a click runs the action.
 */
public class ChipButton extends JComponent {
    private static final String CROSS = " \u00d7";

    private final ChipModel model;
    private final ChipAction action;
    private boolean hovered;

    public ChipButton(ChipModel model, ChipAction action) {
        this.model = model;
        this.action = action;
        // Without an action the chip is disabled and clicks do nothing.
        setEnabled(action != null);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Also checks isEnabled, so a later setEnabled(false) stops clicks; the event is
                // consumed only when the action ran.
                if (ChipButton.this.action != null && isEnabled()) {
                    ChipButton.this.action.onClick(ChipButton.this);
                    e.consume();
                }
            }
        });
    }

    public ChipModel getModel() {
        return model;
    }

    public void setHovered(boolean hovered) {
        // Only a real change relayouts, because the cross changes the preferred width.
        if (this.hovered != hovered) {
            this.hovered = hovered;
            revalidate();
            repaint();
        }
    }

    public boolean isHovered() {
        return hovered;
    }

    private String shownText() {
        String text = model.getText() == null ? "" : model.getText();
        return hovered && action != null ? text + CROSS : text;
    }

    @Override
    public Dimension getPreferredSize() {
        // Uses a default label font when none is set; at scale 1 pad is 6, so a 40-pixel text
        // gives width 52 and height font height plus 6.
        FontMetrics metrics = getFontMetrics(getFont() != null ? getFont() : new javax.swing.JLabel().getFont());
        int pad = UiScale.getInstance().scale(6);
        return new Dimension(metrics.stringWidth(shownText()) + 2 * pad, metrics.getHeight() + pad);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // An arc equal to the height makes both ends fully round.
        int arc = getHeight();
        g2.setColor(model.background());
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
        g2.setColor(model.foreground());
        FontMetrics metrics = g2.getFontMetrics(getFont());
        g2.setFont(getFont());
        int x = (getWidth() - metrics.stringWidth(shownText())) / 2;
        // Places the baseline so the text line is centred vertically.
        int y = (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
        g2.drawString(shownText(), x, y);
        g2.dispose();
    }
}
