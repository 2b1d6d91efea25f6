package app.raci;

import javax.swing.Icon;

/**
 * A display options row with two choices, whose values (show as box, show as symbol) the tab
 * gives it.
 */
abstract class PaletteItem extends ChoicePaletteItem {
   private final int firstValue;
   private final int secondValue;

   PaletteItem(DisplayOptionMenuController owner, String name, Icon icon, int firstValue, int secondValue) {
      super(owner, name, icon);
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }

   @Override
   protected int getFirstValue() {
      return firstValue;
   }

   @Override
   protected int getSecondValue() {
      return secondValue;
   }
}
