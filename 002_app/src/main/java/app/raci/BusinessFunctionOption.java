/*
 * Binds the business function row of the display options table to an element's business function
 * option, and supplies that row's own three-entry choice list. readValue and writeValue move the
 * option between the element and the inherited value field. writeValue records an undo change
 * first when undo is on and no replay runs. The combo box, labelFor and the first and second
 * values all use the same numbers: 2 for box, 3 for horizontal symbol and 4 for vertical symbol.
 */
package app.raci;

import javax.swing.Icon;
import javax.swing.JComboBox;

import app.diagram.DiagramElement;
import app.list.ComboItem;
import app.i18n.Translator;
import app.event.OptionChangeEvent;
import app.context.ApplicationContext;

class BusinessFunctionOption extends ChoicePaletteItem {
   final BusinessLayerTab owner;

   BusinessFunctionOption(BusinessLayerTab owner, String name, Icon icon) {
      super(owner.owner.owner, name, icon);
      this.owner = owner;
   }

   @Override
   protected void writeValue(DiagramElement element, int value) {
      ApplicationContext context = ApplicationContext.getInstance();
      if (context != null && context.isUndoEnabled()) {
         if (!context.isReplaying()) {
            context.recordChange(new OptionChangeEvent(element, "showBusinessFunctionOption", int.class));
         }
      }
      element.setShowBusinessFunctionOption(value);
   }

   @Override
   protected void readValue(DiagramElement element) {
      value = element.getShowBusinessFunctionOption();
   }

   @Override
   protected void populateBox(JComboBox box) {
      Translator tx = Translator.getInstance();
      // Entries go in value order 2, 3, 4; each carries its value as an Integer, with null as the
      // middle argument.
      box.addItem(new ComboItem(tx.translate("Show as box"), null, Integer.valueOf(2)));
      box.addItem(new ComboItem(tx.translate("Show as horizontal symbol"), null, Integer.valueOf(3)));
      box.addItem(new ComboItem(tx.translate("Show as vertical symbol"), null, Integer.valueOf(4)));
   }

   @Override
   protected String labelFor(int value) {
      // For example, labelFor(4) returns the translated vertical symbol text. A value outside 2 to
      // 4 leaves label null, and null is returned.
      String label = null;
      if (value == 2) {
         label = Translator.getInstance().translate("Show as box");
      }
      else if (value == 3) {
         label = Translator.getInstance().translate("Show as horizontal symbol");
      }
      else if (value == 4) {
         label = Translator.getInstance().translate("Show as vertical symbol");
      }
      return label;
   }

   @Override
   protected int getFirstValue() {
      return 2;
   }

   @Override
   protected int getSecondValue() {
      return 3;
   }
}
