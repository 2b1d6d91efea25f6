/*
 * Listens on the selected legend holder and, when its legend list changes, passes the new list to
 * the panel, which ignores it if it is the same collection.
 */
package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class LegendsPropertyListener implements PropertyChangeListener {
    final ColorLegendPanel owner;

    LegendsPropertyListener(ColorLegendPanel _owner) {
        owner = _owner;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("colorLegends".equals(evt.getPropertyName())) {
            owner.setColorElements(owner.selectedElement.getColorLegends(false));
        }
    }
};
