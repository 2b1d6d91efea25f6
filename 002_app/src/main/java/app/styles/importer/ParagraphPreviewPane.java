package app.styles.importer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.UIManager;

import app.util.UiScale;
import docx.generate.Units;

/**
 * Paints a sample paragraph in the font, size, indent (twips) and colours of its model's style, on
 * the style's background; a model without a font paints in the default font.
 */
class ParagraphPreviewPane extends JComponent {
    private static final String SAMPLE = "AaBbCcDdEe 12345";
    private final PreviewModel model;
    private String markerPrefix;

    ParagraphPreviewPane(PreviewModel model) {
        this.model = model;
        setPreferredSize(new Dimension(UiScale.getInstance().scale(300), UiScale.getInstance().scale(120)));
    }

    /** The number marker painted before the sample ("1. " for a numbered style); null for none. */
    void setMarkerPrefix(String markerPrefix) {
        this.markerPrefix = markerPrefix;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            Color background = model.getBackgroundColor();
            g2.setColor(background != null ? background : Color.WHITE);
            g2.fillRect(0, 0, getWidth(), getHeight());
            Font base = UIManager.getFont("Label.font");
            int size = model.getFontSize() > 0 ? model.getFontSize() : 11;
            Font font = model.getName() != null ? new Font(model.getName(), Font.PLAIN, 1) : base;
            g2.setFont(font.deriveFont((float) Units.convert((double) size)));
            Color foreground = model.getForegroundColor();
            g2.setColor(foreground != null ? foreground : Color.BLACK);
            FontMetrics metrics = g2.getFontMetrics();
            int x = UiScale.getInstance().scale(8) + Units.toPixels(model.getIndent());
            g2.drawString(markerPrefix == null ? SAMPLE : markerPrefix + SAMPLE, x, UiScale.getInstance().scale(8) + metrics.getAscent());
        } finally {
            g2.dispose();
        }
    }
}
