/*
 * On a SELECTED item event, this listener loads the data table model into the owner's
 * configuration panel and flips the card layout to the card named after ViewMode.Configuration. It
 * also records that mode in ConfigOperationPanel.lastModeById under the diagram part's id.
 * Deselection events return at once, so each change of selection does this only once.
 */
package app.datatable.ui;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import app.workitem.transit.DataTable;
import app.diagram.DiagramPart;

class ConfigurationModeListener implements ItemListener {
    final DataTable model;
    final JPanel cards;
    final DiagramPart item;
    final ConfigOperationPanel owner;

    ConfigurationModeListener(ConfigOperationPanel owner, DataTable model, JPanel cards, DiagramPart item) {
        this.owner = owner;
        this.model = model;
        this.cards = cards;
        this.item = item;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        // Show the configuration card for the given model
        owner.configPanel.setModel(this.model);
        CardLayout cl = (CardLayout) this.cards.getLayout();
        cl.show(this.cards, ViewMode.Configuration.toString());
        // Remember the chosen mode for this item
        ConfigOperationPanel.lastModeById.put(this.item.getId(), ViewMode.Configuration);
    }
}
