/*
 * Callback applying a selection-derived enabled state to a given component.
 */
package app.crm;

import java.awt.Component;

public interface ComponentStateListener {
   void applyEnabled(boolean isSelected, Component list);
}
