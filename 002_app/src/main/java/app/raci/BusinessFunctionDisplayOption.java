/*
 * Describes the business function display option for a menu listener. Fixed strings give its key,
 * title, tooltip, icon path and menu action id. readValue and applyValue read and write the
 * element's business function option. Unlike the two-choice options, this one offers three
 * layouts, and each is built by the listener's menuController.
 */
package app.raci;

import com.vp.plugin.action.VPContextActionController;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import javax.swing.JMenu;

class BusinessFunctionDisplayOption implements DisplayOption {
   final BusinessLayerMenuListener listener;
   BusinessFunctionDisplayOption(BusinessLayerMenuListener listener) {
      this.listener = listener;
   }
   public String getKey() {
      return "businessFunctionDisplayOption";
   }
   public String getTitle() {
      return "Business Function Display Option";
   }
   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/BusinessFunction.png";
   }
   public String getTooltip() {
      return "Business Function Display Option";
   }
   public String getMenuActionId() {
      return "showBusinessFunctionOption";
   }
   /**
    * The value is written only while the menu controller reports the "AlvoTorBusinessFunction"
    * type; otherwise nothing changes.
    */
   public void applyValue(DiagramElement element, int value) {
      if (this.listener.menuController.hasElementType("AlvoTorBusinessFunction")) {
         element.setShowBusinessFunctionOption(value);
      }
   }
   public int readValue(DiagramElement element) {
      return element.getShowBusinessFunctionOption();
   }
   public void addMenuItems(JMenu menu,
                            String key,
                            VPContextActionController controller,
                            int selValue,
                            Translator tx) {
      // Three entries are added in value order. 2 is Show as Box, 3 is Show as Horizontal Symbol
      // and 4 is Show as Vertical Symbol. Each call passes the same selValue, controller and key,
      // together with its own value, translated label and action id.
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 2, tx.translate("Show as Box"),
                                           null, controller, key, "BusinessFunctionDisplayOptionShowAsBox"));
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 3, tx.translate("Show as Horizontal Symbol"),
                                           null, controller, key, "BusinessFunctionDisplayOptionShowAsHorizontalSymbol"));
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 4, tx.translate("Show as Vertical Symbol"),
                                           null, controller, key, "BusinessFunctionDisplayOptionShowAsVerticalSymbol"));
   }
}
