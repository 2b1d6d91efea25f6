/*
 * Display options row for the implementation event shapes. readValue loads the diagram's
 * implementation event option into value. writeValue posts an option change event and then sets
 * that option on the diagram.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

/** Implementation and migration row of the implementation event shapes. */
class ImplementationEventItem extends PaletteItem {

   final MigrationPalette parentGroup;

   ImplementationEventItem(MigrationPalette palette, String name, Icon icon, int firstValue, int secondValue) {
      super(palette.parentPalette.owner, name, icon, firstValue, secondValue);
      parentGroup = palette;
   }

   @Override
   protected void writeValue(DiagramElement diagramElement, int i) {
      ApplicationContext applicationcontext = ApplicationContext.getInstance();
      // The event is posted only while a context exists, is active and is not locked. The setter
      // runs in every case.
      if (applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked()) {
         applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showImplementationEventOption", Integer.TYPE));
      }
      diagramElement.setShowImplementationEventOption(i);
   }

   @Override
   protected void readValue(DiagramElement diagramElement) {
      value = diagramElement.getShowImplementationEventOption();
   }
}
