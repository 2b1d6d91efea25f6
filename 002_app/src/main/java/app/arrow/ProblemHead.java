/*
 * Draws the problem name, read from the page, centred in a rounded box whose size follows the
 * zoomed font and padding. Double-click editing puts an InlineEditor over the box in the page's
 * layered pane and stores it in the editor field. While that field is set, the box is painted
 * without text. hideEditor clears the field. commitName hands the sanitised text to the page,
 * which sets it as one undoable step.
 */
package app.arrow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import app.ui.BaseComponent;

/**
 * The head of the fish: a box at the end of the spine naming the problem (the effect). A double
 * click renames it in place (InlineEditor); Enter writes the name to the diagram.
 */
class ProblemHead extends BaseComponent implements InlineEditorHost {
    private static final int PADDING = 10;
    private static final Color FILL = new Color(0xFDE9D9);
    private static final Color LINE = new Color(0xC0504D);

    private final PageArea page;
    /**
     * Non-null from beginEdit until hideEditor; while set, the name is not painted and another
     * double click opens no second editor.
     */
    private InlineEditor editor;

    ProblemHead(PageArea page) {
        this.page = page;
        setFont(javax.swing.UIManager.getFont("Label.font").deriveFont(Font.BOLD, 13f));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    beginEdit();
                }
            }
        });
    }

    private Font scaledFont() {
        // The base font is bold 13pt from the constructor, so at zoom 1.5 the text is drawn at
        // 19.5pt.
        return getFont().deriveFont((float) (getFont().getSize2D() * getZoom()));
    }

    @Override
    public Dimension getPreferredSize() {
        FontMetrics metrics = getFontMetrics(scaledFont());
        String text = getNickname();
        // Padding is scaled and truncated, so 10 becomes 15 on each side at zoom 1.5; a null name
        // is measured as empty, leaving a box of padding and one line height.
        int pad = (int) (PADDING * getZoom());
        return new Dimension(metrics.stringWidth(text == null ? "" : text) + 2 * pad, metrics.getHeight() + 2 * pad);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            int arc = (int) (12 * getZoom());
            g2.setColor(FILL);
            // One pixel is taken off the width and height so the outline's right and bottom edges
            // stay inside the component.
            g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
            g2.setColor(LINE);
            g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
            if (editor == null && getNickname() != null) {
                g2.setFont(scaledFont());
                FontMetrics metrics = g2.getFontMetrics();
                g2.setColor(Color.BLACK);
                // The left edge is half the leftover width; the line box is centred vertically,
                // then the ascent moves it down to the baseline.
                g2.drawString(getNickname(), (getWidth() - metrics.stringWidth(getNickname())) / 2,
                        (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent());
            }
        } finally {
            g2.dispose();
        }
    }

    void beginEdit() {
        if (editor == null && canEdit()) {
            editor = new InlineEditor(this, false);
            JLayeredPane layer = page.getLayeredPane();
            // The bounds are converted from the head's space to the layer's so the editor covers
            // the box exactly.
            editor.setBounds(SwingUtilities.convertRectangle(this, new java.awt.Rectangle(0, 0, getWidth(), getHeight()), layer));
            layer.add(editor, JLayeredPane.DRAG_LAYER);
            editor.requestFocusInWindow();
            repaint();
        }
    }

    public String getNickname() {
        return page.getProblem();
    }

    public void hideEditor() {
        editor = null;
        repaint();
    }

    public double getZoom() {
        return page.getZoom();
    }

    public Color getForegroundColor() {
        return Color.BLACK;
    }

    public Color getBackgroundColor() {
        return FILL;
    }

    public Font getLabelFont() {
        return scaledFont();
    }

    public void commitName(String name, boolean forCreate) {
        String problem = app.text.TextWrapper.sanitize(name);
        // If sanitising yields null, the problem keeps its old name.
        if (problem != null) {
            page.setProblem(problem);
        }
    }

    public boolean canEdit() {
        return page.isEditable();
    }

    /** The text changed: the editor keeps covering the head, and is told again of the next change. */
    public void onEditorCommit(InlineEditor changed) {
        // A commit from an editor that is no longer the current one is ignored.
        if (changed == editor) {
            changed.release();
        }
    }
}
