package app.diagram.actions;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * One tile of a preview selector: a click selects it, a double click or Enter opens what it stands
 * for; the selected tile is drawn on the selection colour, the focused one with a focus line.
 */
public abstract class PreviewItem extends JComponent {

    private final PreviewSelector selector;

    protected PreviewItem(PreviewSelector selector) {
        this.selector = selector;
        setFocusable(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                PreviewItem.this.selector.setSelectedItem(PreviewItem.this);
                requestFocusInWindow();
                if (e.getClickCount() == 2) {
                    PreviewItem.this.selector.fireOpen();
                }
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    PreviewItem.this.selector.setSelectedItem(PreviewItem.this);
                    PreviewItem.this.selector.fireOpen();
                }
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                repaint();
            }

            @Override
            public void focusLost(FocusEvent e) {
                repaint();
            }
        });
    }

    /** Whether the tile is shown for the filter text. */
    protected abstract boolean matches(String filter);

    /** Draws what the tile stands for inside it. */
    protected abstract void paintItem(Graphics g);

    public boolean isSelected() {
        return selector.getSelectedItem() == this;
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(isSelected() ? new Color(0xCC, 0xE0, 0xFF) : Color.WHITE);
        g.fillRect(0, 0, getWidth(), getHeight());
        paintItem(g);
        g.setColor(hasFocus() ? new Color(0x33, 0x66, 0xCC) : Color.LIGHT_GRAY);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }
}
