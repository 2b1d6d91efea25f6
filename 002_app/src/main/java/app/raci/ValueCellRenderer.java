/*
 * Renders the value column by handing the default renderer the item's label for its current value.
 */
package app.raci;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a display options row's value by its label ("Show as box" ...). */
class ValueCellRenderer extends DefaultTableCellRenderer {
   final DisplayOptionMenuController owner;

   ValueCellRenderer(DisplayOptionMenuController owner) {
      this.owner = owner;
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
      ChoicePaletteItem item = (ChoicePaletteItem) value;
      // The model returns the item itself in every column, so the value must be turned into its
      // label before the default rendering.
      return super.getTableCellRendererComponent(table, item.labelFor(item.value), selected, focused, row, column);
   }
}
