/*
 * Keeps one Business Layer palette row tied to a diagram element's Business Service display
 * option, read into value and written back by the setter.
 */
package app.raci;

import javax.swing.Icon;

import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import app.context.ApplicationContext;

/*
   Configuration panel palette item for Business Service in Business Layer
 */
class BusinessServiceItem extends PaletteItem {
   final BusinessLayerTab owner;

   BusinessServiceItem(BusinessLayerTab owner, String name, Icon icon, int firstValue, int secondValue) {
      super(owner.owner.owner, name, icon, firstValue, secondValue);
      this.owner = owner;
   }

   @Override
   protected void writeValue(DiagramElement element, int value) {
      ApplicationContext context = ApplicationContext.getInstance();
      // Undo is skipped when no context exists, undo is off or a replay is running; the setter
      // below still runs.
      if (context != null && context.isUndoEnabled()) {
         if (!context.isReplaying()) {
            // The recorded property name must name the option this row's setter changes.
            context.recordChange(new OptionChangeEvent(element, "showBusinessServiceOption", int.class));
         }
      }
      element.setShowBusinessServiceOption(value);
   }

   @Override
   protected void readValue(DiagramElement element) {
      value = element.getShowBusinessServiceOption();
   }
}
