package app.raci;

import app.i18n.Translator;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a display options tab: column 0 the element type, column 1 its value, which the
 * user edits.
 */
class OptionTableModel extends AbstractTableModel {
   final DisplayOptionMenuController owner;
   private final OptionTab tab;

   OptionTableModel(DisplayOptionMenuController owner, OptionTab tab) {
      this.owner = owner;
      this.tab = tab;
   }

   ChoicePaletteItem[] getItems() {
      return tab.getRows();
   }

   @Override
   public int getRowCount() {
      return getItems().length;
   }

   @Override
   public int getColumnCount() {
      return 2;
   }

   @Override
   public String getColumnName(int column) {
      return Translator.getInstance().translate(column == 0 ? "Element Type" : "Display Option");
   }

   /** The row's item in both columns: the renderers show its name or its value. */
   @Override
   public Object getValueAt(int row, int column) {
      return getItems()[row];
   }

   @Override
   public boolean isCellEditable(int row, int column) {
      return column == 1;
   }

   /** The editor hands back the chosen value. */
   @Override
   public void setValueAt(Object value, int row, int column) {
      if (column == 1 && value instanceof Integer) {
         getItems()[row].value = (Integer) value;
         fireTableCellUpdated(row, column);
      }
   }
}
