/*
 * Edits a row's value in one shared combo box, refilled from the row's item each time editing
 * starts. The item's current value is preselected.
 */
package app.raci;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import app.list.ComboItem;

/** Edits a display options row's value in a combo box of the row's choices. */
class ValueCellEditor extends AbstractCellEditor implements TableCellEditor {
   final DisplayOptionMenuController owner;
   private final JComboBox box = new JComboBox();

   ValueCellEditor(DisplayOptionMenuController owner) {
      this.owner = owner;
      // Choosing an entry ends editing at once, so the table takes the value through
      // getCellEditorValue without another click.
      box.addActionListener(e -> stopCellEditing());
   }

   @Override
   public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
      ChoicePaletteItem item = (ChoicePaletteItem) value;
      box.removeAllItems();
      item.populateBox(box);
      // Selects the entry whose value equals the row's current value. If none matches, no
      // selection is made here.
      for (int i = 0; i < box.getItemCount(); i++) {
         if (((ComboItem) box.getItemAt(i)).getValue().equals(item.value)) {
            box.setSelectedIndex(i);
         }
      }
      return box;
   }

   /** The chosen choice's value. */
   @Override
   public Object getCellEditorValue() {
      ComboItem chosen = (ComboItem) box.getSelectedItem();
      // Gives null when nothing is selected. OptionTableModel.setValueAt ignores values that are
      // not Integer, so the row stays unchanged.
      return chosen == null ? null : chosen.getValue();
   }
}
