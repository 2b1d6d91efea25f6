package ui.cur;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import app.components.BaseComponent;

/**
 * The band under a card's image area: filled to the progress made, in blue while active, else in
 * grey.
 */
class ProgressButton extends BaseComponent {

    private final CardHost host;
    private double progress;

    ProgressButton(CardHost host) {
        super(host.theme);
        this.host = host;
    }

    void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(host.scale(100), host.scale(6));
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        graphics.setColor(isActive() ? new Color(64, 128, 255) : Color.GRAY);
        graphics.fillRect(0, 0, (int) Math.round(getWidth() * progress), getHeight());
    }
}
