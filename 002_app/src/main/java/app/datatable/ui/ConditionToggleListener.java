/*
 * Handles item events from the model type selector. The conditions editor first rebuilds its
 * sections for the new type. The label is then realigned by the same rule the panel's constructor
 * uses: north-west with a scaled 2-pixel top inset when the editor is over 1.5 times the label's
 * height, otherwise west with none. The constraints are set on the layout again, because
 * GridBagLayout keeps its own copy, and the panel is revalidated.
 */
package app.datatable.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.util.UiScale;

class ConditionToggleListener implements ItemListener {
    final ConditionPanel owner;

    ConditionToggleListener(ConditionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // The model type changed: rebuild the editor and realign its label
        this.owner.conditionsEditor.rebuildSections();
        if (this.owner.conditionsEditor.getPreferredSize().height > (this.owner.conditionsLabel.getPreferredSize().height * 1.5f)) {
            this.owner.gb.insets.top = UiScale.get().scale(2);
            this.owner.gb.anchor = GridBagConstraints.NORTHWEST;
        } else {
            this.owner.gb.insets.top = UiScale.get().scale(0);
            this.owner.gb.anchor = GridBagConstraints.WEST;
        }
        ((GridBagLayout) this.owner.getLayout()).setConstraints(this.owner.conditionsLabel, this.owner.gb);
        this.owner.revalidate();
    }
}
