/*
 * Keeps PropertyDialog's caption field and visibility checkbox in step with the item chosen in its
 * combo box.
 */
package app.lanrarix;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * PropertySelectionListener
 * 
 */

class PropertySelectionListener implements ItemListener {

    final PropertyDialog owner;


    /**
     * Constructor for <code>PropertySelectionListener</code>.
     */
    PropertySelectionListener(PropertyDialog owner) {
        this.owner = owner;
    }


    public void itemStateChanged(ItemEvent e) {
        // JComboBox fires a deselect event and then a select event; both read the current
        // selection, so the result is the same. Unsaved edits to the previous item are dropped,
        // and width is not reloaded.
        PropertyItem selected = (PropertyItem)this.owner.propertyBox.getSelectedItem();
        this.owner.captionField.setText(selected.caption);
        this.owner.visibleBox.setSelected(selected.visible);
    }

}
