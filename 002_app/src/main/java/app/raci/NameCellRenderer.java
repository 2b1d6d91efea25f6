/*
 * Renders the name column of a display options table from the row's item: its name as text and its
 * icon.
 */
package app.raci;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a display options row's element type: its icon and name. */
class NameCellRenderer extends DefaultTableCellRenderer {
   final DisplayOptionMenuController owner;

   NameCellRenderer(DisplayOptionMenuController owner) {
      this.owner = owner;
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
      // The superclass is given null, so it applies selection and focus colours without taking
      // text from the item. Text and icon are then set from the item.
      super.getTableCellRendererComponent(table, null, selected, focused, row, column);
      ChoicePaletteItem item = (ChoicePaletteItem) value;
      setText(item.getName());
      setIcon(item.getIcon());
      return this;
   }
}
