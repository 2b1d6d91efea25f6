/*
 * Keeps a motivation palette row tied to a diagram element's constraint display option: readValue
 * copies it into value and writeValue sets it, posting a change event first.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

/** Motivation row of the constraint shapes. */
class ConstraintItem extends PaletteItem {

   final MotivationPalette parentGroup;

   ConstraintItem(MotivationPalette palette, String name, Icon icon, int firstValue, int secondValue) {
      super(palette.parentPalette.owner, name, icon, firstValue, secondValue);
      parentGroup = palette;
   }

   @Override
   protected void writeValue(DiagramElement diagramElement, int i) {
      ApplicationContext applicationcontext = ApplicationContext.getInstance();
      // The event is posted only while a context exists, is active and is not locked; the option
      // is set regardless.
      if (applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked()) {
         // Integer.TYPE is the primitive int class, matching the option's int value.
         applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showConstraintOption", Integer.TYPE));
      }
      diagramElement.setShowConstraintOption(i);
   }

   @Override
   protected void readValue(DiagramElement diagramElement) {
      value = diagramElement.getShowConstraintOption();
   }
}
