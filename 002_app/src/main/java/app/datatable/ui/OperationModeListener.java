package app.datatable.ui;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import app.diagram.DiagramPart;

/**
 * Item listener that refills the operation view from one diagram part, shows the operation card
 * and records that mode under the part's id.
 */
class OperationModeListener implements ItemListener {
    final DiagramPart item;
    final JPanel cards;
    final ConfigOperationPanel owner;

    OperationModeListener(ConfigOperationPanel owner, DiagramPart item, JPanel cards) {
        this.owner = owner;
        this.item = item;
        this.cards = cards;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        // Populate the operation view from the given diagram part and show its card
        owner.operationPanel.populate(this.item);
        CardLayout cl = (CardLayout) this.cards.getLayout();
        cl.show(this.cards, ViewMode.Operation.toString());
        // Remember the chosen mode for this item
        ConfigOperationPanel.lastModeById.put(this.item.getId(), ViewMode.Operation);
    }
}
