package ui.cur;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import app.components.ListModel2;
import app.diagram.Catalog;
import app.ixrerix.StoryboardModel;
import app.workitem.transit.Profile;
import app.workitem.transit.ProfileSlot;

/**
 * A row of cards, one per profile slot (a storyboard's states, in order), drawn at the host's
 * zoom. Each card is bound to its slot's state while it is shown. The storyboard window of the
 * workbench (Project > Storyboard...) shows its states so along its foot.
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

    /**
     * Shows the states selected in the storyboard or, with none selected, the state of the
     * wireframe it shows; the cards stay while the states are the same.
     */
    public void showStates(StoryboardModel storyboard) {
        Profile[] states = storyboard.getSelectedStates();
        if (states == null || states.length == 0) {
            Catalog showing = storyboard.getShowingDiagram();
            states = showing == null ? new Profile[0] : new Profile[] { showing.getLock(true).getProfile() };
        }
        boolean same = states.length == cards.getSize();
        for (int i = 0; same && i < states.length; i++) {
            same = ((ItemCard) cards.getElementAt(i)).getModel().getProfile() == states[i];
        }
        if (!same) {
            ProfileSlot[] slots = new ProfileSlot[states.length];
            for (int i = 0; i < states.length; i++) {
                slots[i] = new ProfileSlot(states[i]);
            }
            setSlots(slots);
        }
    }

    int scale(int value) {
        return (int) Math.round(value * zoom);
    }

    float scaleFontSize(int size) {
        return (float) (size * zoom);
    }
}
