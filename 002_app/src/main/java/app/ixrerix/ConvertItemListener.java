/*
 * Base for the listeners attached to ConvertMenuItem entries. actionPerformed, which subclasses
 * cannot override, ignores any other event source. It hands the item's shape type key to
 * performAction, along with its conversion definition, which is null unless a conversion group
 * attached one.
 */
package app.ixrerix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.conversion.ConversionDefinition;

abstract class ConvertItemListener implements ActionListener {

    final ConvertAction owner;

    ConvertItemListener(ConvertAction _owner) {
        owner = _owner;
    }

    public final void actionPerformed(ActionEvent event) {

        Object source = event.getSource();
        if (source instanceof ConvertMenuItem) {
            ConvertMenuItem clickedItem = (ConvertMenuItem)source;
            performAction(event, clickedItem.getKey(), clickedItem.getConversion());
        }

    }

    protected abstract void performAction(ActionEvent event, String name, ConversionDefinition definition);

}
