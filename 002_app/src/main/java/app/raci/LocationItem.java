/*
 * Binds the location row of the business layer table to a diagram element. readValue copies the
 * element's location option into the inherited value field. writeValue sets a new option, and
 * first records an option change event whenever the application context has undo enabled.
 */
package app.raci;

import javax.swing.Icon;

import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import app.context.ApplicationContext;

/*
   Configuration palette item for Location in Business Layer (configuration version).
 */
class LocationItem extends PaletteItem {
   final BusinessLayerTab owner;

   LocationItem(BusinessLayerTab owner, String name, Icon icon, int firstValue, int secondValue) {
      super(owner.owner.owner, name, icon, firstValue, secondValue);
      this.owner = owner;
   }

   @Override
   protected void readValue(DiagramElement element) {
      value = element.getShowLocationOption();
   }

   @Override
   protected void writeValue(DiagramElement element, int value) {
      ApplicationContext context = ApplicationContext.getInstance();
      if (context != null && context.isUndoEnabled()) {
         // Recording is skipped while the context reports a replay; the option is set below either
         // way.
         if (!context.isReplaying()) {
            context.recordChange(new OptionChangeEvent(element, "showLocationOption", int.class));
         }
      }
      element.setShowLocationOption(value);
   }
}
