package ui.cur;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import app.components.ListModel2;
import app.workitem.transit.ProfileSlot;

/**
 * A row of cards, one per profile slot (a storyboard's states, in order), drawn at the host's
 * zoom. Each card is bound to its slot's state while it is shown.
 */
public class CardHost extends JPanel {

    private static final int CARD_WIDTH = 200;
    private static final int CARD_HEIGHT = 300;

    final UIDefaults theme = UIManager.getDefaults();
    final ListModel2 cards = new ListModel2();
    private final double zoom;

    public CardHost(double zoom) {
        super(new FlowLayout(FlowLayout.LEFT, 10, 10));
        this.zoom = zoom;
    }

    /** Shows a card per slot, in their order, in place of the cards shown. */
    public void setSlots(ProfileSlot[] slots) {
        for (int i = 0; i < cards.getSize(); i++) {
            ((ItemCard) cards.getElementAt(i)).unbind();
        }
        cards.clear();
        removeAll();
        for (ProfileSlot slot : slots) {
            ItemCard card = new ItemCard(this, slot);
            card.setPreferredSize(new Dimension(scale(CARD_WIDTH), scale(CARD_HEIGHT)));
            cards.add(card);
            add(card);
            card.bind();
        }
        revalidate();
        repaint();
    }

    int scale(int value) {
        return (int) Math.round(value * zoom);
    }

    float scaleFontSize(int size) {
        return (float) (size * zoom);
    }
}
