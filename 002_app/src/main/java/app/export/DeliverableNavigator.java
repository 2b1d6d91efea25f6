/*
 * Connects tiles to shared input handling and finds neighbouring tiles. register gives each tile
 * its own mouse listener and the single shared key listener; those listeners read the selection
 * and panel fields directly. findMatch and findPrevious scan the panel's item container in
 * component order, skip components that are not tiles such as the trailing strut, never return the
 * starting tile, and wrap around the ends.
 */
package app.export;

import java.awt.Component;

import v.bwi.SelectionModel;
import app.swing.HtmlTextArea;
import app.widgets.CardContainer;

public class DeliverableNavigator {
    final SelectionModel<DeliverableItem> selection;

    final DeliverablePanel panel;

    private final DeliverableKeyListener keyListener;

    public DeliverableNavigator(SelectionModel<DeliverableItem> selectionModel, DeliverablePanel deliverablePanel) {
        this.selection = selectionModel;
        this.panel = deliverablePanel;
        this.keyListener = new DeliverableKeyListener(this);
    }

    public void register(DeliverableItem deliverableItem) {
        DeliverableMouseListener mouseListener = new DeliverableMouseListener(this, deliverableItem);
        deliverableItem.addMouseListener(mouseListener);
        deliverableItem.addMouseMotionListener(mouseListener);
        deliverableItem.addKeyListener(keyListener);
    }

    /**
     * Scans forward from the tile after currentItem to the end, then from the start up to just
     * before it. Example: with tiles at 0 to 4 and currentItem at 2, the order is 3, 4, 0, 1. A
     * null or empty term matches any tile; otherwise the nickname must start with the term,
     * ignoring case.
     */
    DeliverableItem findMatch(DeliverableItem currentItem, String searchTerm) {
        String searchLower = (searchTerm == null || searchTerm.length() == 0) ? null : searchTerm.toLowerCase();
        CardContainer container = panel.getItemContainer();
        int currentIndex = HtmlTextArea.indexOfComponent(container, currentItem);
        Component[] components = container.getComponents();

        for (int i = currentIndex + 1; i < components.length; i++) {
            if (components[i] instanceof DeliverableItem && matches(searchLower, (DeliverableItem) components[i])) {
                return (DeliverableItem) components[i];
            }
        }

        Component[] componentsAgain = container.getComponents();
        for (int i = 0; i < currentIndex; i++) {
            if (componentsAgain[i] instanceof DeliverableItem && matches(searchLower, (DeliverableItem) componentsAgain[i])) {
                return (DeliverableItem) componentsAgain[i];
            }
        }

        return null;
    }


    /**
     * searchTerm must already be lower-case; null accepts every item, and a null nickname never
     * matches a term.
     */
    private boolean matches(String searchTerm, DeliverableItem item) {
        if (searchTerm == null) {
            return true;
        }
        String nickname = item.getDeliverable().getNickname();
        if (nickname != null && nickname.toLowerCase().startsWith(searchTerm)) {
            return true;
        }
        return false;
    }

    /**
     * Same scan as findMatch but backwards and without a term: with currentItem at 2 of tiles 0 to
     * 4 the order is 1, 0, 4, 3.
     */
    final DeliverableItem findPrevious(DeliverableItem currentItem) {
        CardContainer container = panel.getItemContainer();
        int currentIndexPrev = HtmlTextArea.indexOfComponent(container, currentItem);
        Component[] components = container.getComponents();

        for (int i = currentIndexPrev - 1; i >= 0; i--) {
            if (components[i] instanceof DeliverableItem) {
                return (DeliverableItem) components[i];
            }
        }

        Component[] componentsReverse = container.getComponents();
        for (int i = componentsReverse.length - 1; i > currentIndexPrev; i--) {
            if (componentsReverse[i] instanceof DeliverableItem) {
                return (DeliverableItem) componentsReverse[i];
            }
        }

        return null;
    }
}
