package app.raci;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * One layer tab of the display options dialog: its rows (getItems, built once per tab), the table
 * that shows them and the "Set Selected as" button that a row selection enables.
 */
abstract class OptionTab {
   final DisplayOptionMenuController owner;
   JTable table;
   JButton selectionButton;
   private ChoicePaletteItem[] items;

   OptionTab(DisplayOptionMenuController owner) {
      this.owner = owner;
   }

   /** Builds the tab's rows. */
   protected abstract ChoicePaletteItem[] getItems();

   /** The tab's rows, built on the first call. */
   final ChoicePaletteItem[] getRows() {
      if (items == null) {
         items = getItems();
      }
      return items;
   }

   JTable getTable() {
      return table;
   }
}
