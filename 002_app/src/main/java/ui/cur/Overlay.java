package ui.cur;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Drawn over the bottom of a card's image area while the pointer is over the card: the card's
 * label on a dark band, with a progress bar while a progress between 0 and 1 is under way.
 */
class Overlay extends JComponent {

    final JPanel content = new JPanel(new BorderLayout());
    private final JLabel label = new JLabel();
    private final JProgressBar progress = new JProgressBar(0, 1000);
    private final ItemCard card;

    Overlay(CardHost host, ItemCard card) {
        this.card = card;
        setLayout(new BorderLayout());
        content.setBackground(new Color(0, 0, 0, 160));
        content.setBorder(BorderFactory.createEmptyBorder(host.scale(4), host.scale(6), host.scale(4), host.scale(6)));
        label.setForeground(Color.WHITE);
        content.add(label, BorderLayout.CENTER);
        progress.setVisible(false);
        content.add(progress, BorderLayout.SOUTH);
        add(content, BorderLayout.CENTER);
    }

    /** Shows the card's label as it is now each time the overlay is shown. */
    @Override
    public void setVisible(boolean visible) {
        if (visible && card.listModel() != null) {
            label.setText(card.getLabel());
        }
        super.setVisible(visible);
    }

    void setProgress(double value) {
        progress.setValue((int) Math.round(value * 1000));
        progress.setVisible(value > 0 && value < 1);
        content.revalidate();
    }
}
