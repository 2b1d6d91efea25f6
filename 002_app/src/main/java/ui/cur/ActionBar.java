package ui.cur;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import app.diagram.Catalog;
import app.diagram.Diagram;
import app.i18n.Messages;
import app.overlay.OverlayAction;
import app.overlay.OverlayContext;
import app.workitem.transit.ProfileResolver;

/**
 * The commands of a card, over the top of its image area (Open brings the wireframe of the
 * card's state up in its window), and the card's progress band. The commands are there while the
 * card is bound to its slot.
 */
class ActionBar extends JComponent implements OverlayContext {

    final app.overlay.ActionBar panel = new app.overlay.ActionBar(this);
    final ProgressButton progressButton;
    private final ItemCard card;

    ActionBar(CardHost host, ItemCard card) {
        this.card = card;
        this.progressButton = new ProgressButton(host);
        setLayout(new BorderLayout());
        panel.setOpaque(false);
        add(panel, BorderLayout.NORTH);
    }

    public void controlsChanged() {
        revalidate();
        repaint();
    }

    void bind() {
        panel.setActions(new OverlayAction[] { new OverlayAction(Messages.get("Open"), this::open) });
    }

    void unbind() {
        panel.setActions(new OverlayAction[0]);
    }

    void showActions() {
        panel.setVisible(true);
    }

    void hideActions() {
        panel.setVisible(false);
    }

    /** Brings the wireframe of the card's state up in its window; nothing where it is gone. */
    private void open() {
        Catalog catalog = ProfileResolver.findCatalog(card.getModel().getProfile());
        if (catalog instanceof Diagram) {
            ((Diagram) catalog).activate();
        }
    }
}
