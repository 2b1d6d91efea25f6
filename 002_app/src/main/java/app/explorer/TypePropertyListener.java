/*
 * Property listener that ModelBinding attaches to each ModelItem of its list; a change of the
 * "type" property resets the binding, and other properties are ignored.
 */
package app.explorer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TypePropertyListener implements PropertyChangeListener {
    final ModelBinding binding;

    TypePropertyListener(ModelBinding binding) {
        this.binding = binding;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if ("type".equals(event.getPropertyName())) {
            binding.reset();
        }
    }
}
