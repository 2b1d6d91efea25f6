package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import app.list.ComboItem;

import javax.swing.Icon;
import javax.swing.JComboBox;

/**
 * One row of a display options tab: an element type, by its name and icon, and the display option
 * value chosen for it. The value is read from the diagram (readValue), changed in the table and
 * written back (writeValue) when the dialog applies. The choices are the first and second values
 * (show as box, show as symbol) unless a row offers its own.
 */
abstract class ChoicePaletteItem {
   final DisplayOptionMenuController owner;
   private final String name;
   private final Icon icon;
   /** The value shown in the row, applied to the diagram by writeValue. */
   int value;

   ChoicePaletteItem(DisplayOptionMenuController owner, String name, Icon icon) {
      this.owner = owner;
      this.name = name;
      this.icon = icon;
   }

   String getName() {
      return name;
   }

   Icon getIcon() {
      return icon;
   }

   /** Reads the row's value from the diagram into value. */
   protected abstract void readValue(DiagramElement element);

   /** Writes the value to the diagram. */
   protected abstract void writeValue(DiagramElement element, int value);

   /** The value "Set All as ... box" gives the row. */
   protected abstract int getFirstValue();

   /** The value "Set All as ... symbol" gives the row. */
   protected abstract int getSecondValue();

   /** Fills the value editor with the row's choices, each a ComboItem holding its value. */
   protected void populateBox(JComboBox box) {
      box.addItem(new ComboItem(labelFor(getFirstValue()), null, Integer.valueOf(getFirstValue())));
      box.addItem(new ComboItem(labelFor(getSecondValue()), null, Integer.valueOf(getSecondValue())));
   }

   /** The label of a value, null for one the row does not offer. */
   protected String labelFor(int value) {
      if (value == getFirstValue()) {
         return Translator.getInstance().translate("Show as box");
      }
      if (value == getSecondValue()) {
         return Translator.getInstance().translate("Show as symbol");
      }
      return null;
   }
}
