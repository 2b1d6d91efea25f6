/*
 * Label provider for DbTable items that takes each table's icon from the shared IconRegistry and
 * uses the table's nickname as its text.
 */
package app.diagram.ui;

import javax.swing.Icon;

import app.browser.LabelProvider;
import app.project.IconRegistry;
import app.workitem.transit.DbTable;

class EntityLabelProvider implements LabelProvider<DbTable> {
   final EntityEditor owner;
   
   EntityLabelProvider(EntityEditor centerPanel) {
      owner = centerPanel;
   }

   @Override
   public Icon getIcon(DbTable table) {
      return IconRegistry.getInstance().getIcon(table);
   }

   @Override
   public String getText(DbTable table) {
      return table.getNickname();
   }
}
