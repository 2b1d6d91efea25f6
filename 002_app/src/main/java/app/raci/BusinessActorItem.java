/*
 * Binds the business actor row of the display options table to a diagram element. readValue copies
 * the element's business actor option into the inherited value field. writeValue sets a new option
 * on the element and, when undo is enabled, first records an option change event.
 */
package app.raci;

import javax.swing.Icon;

import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import app.context.ApplicationContext;

/*
   Configuration panel palette item for Business Actor in Business Layer.
 */
class BusinessActorItem extends PaletteItem {
   final BusinessLayerTab owner;

   BusinessActorItem(BusinessLayerTab owner, String name, Icon icon, int firstValue, int secondValue) {
      super(owner.owner.owner, name, icon, firstValue, secondValue);
      this.owner = owner;
   }

   @Override
   protected void readValue(DiagramElement element) {
      value = element.getShowBusinessActorOption();
   }

   @Override
   protected void writeValue(DiagramElement element, int value) {
      ApplicationContext context = ApplicationContext.getInstance();
      if (context != null && context.isUndoEnabled()) {
         // No change is recorded while the context reports a replay, but the setter below still
         // runs in that case.
         if (!context.isReplaying()) {
            context.recordChange(new OptionChangeEvent(element, "showBusinessActorOption", int.class));
         }
      }
      element.setShowBusinessActorOption(value);
   }
}
