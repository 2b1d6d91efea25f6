/*
 * Describes the business event display option for a menu listener, using fixed strings for its
 * key, title, tooltip, icon path and menu action id. readValue and applyValue get and set the
 * element's business event option. applyValue depends on the listener's menuController for its
 * type check, and addMenuItems depends on it to build the menu entries.
 */
package app.raci;

import com.vp.plugin.action.VPContextActionController;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import javax.swing.JMenu;

class BusinessEventDisplayOption implements DisplayOption {
   final BusinessLayerMenuListener listener;
   BusinessEventDisplayOption(BusinessLayerMenuListener listener) {
      this.listener = listener;
   }
   public String getKey() {
      return "businessEventDisplayOption";
   }
   public String getTitle() {
      return "Business Event Display Option";
   }
   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/BusinessEvent.png";
   }
   public String getTooltip() {
      return "Business Event Display Option";
   }
   public String getMenuActionId() {
      return "showBusinessEventOption";
   }
   /**
    * The value is written only while the menu controller reports the "AlvoTorBusinessEvent"
    * type; otherwise the call does nothing.
    */
   public void applyValue(DiagramElement element, int value) {
      if (this.listener.menuController.hasElementType("AlvoTorBusinessEvent")) {
         element.setShowBusinessEventOption(value);
      }
   }
   public int readValue(DiagramElement element) {
      return element.getShowBusinessEventOption();
   }
   public void addMenuItems(JMenu menu,
                            String key,
                            VPContextActionController controller,
                            int selValue,
                            Translator tx) {
      // Adds two entries in this order: 2 for Show as Box and 3 for Show as Symbol. Both calls get
      // the same selValue, controller and key, and the labels are translated through tx.
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 2, tx.translate("Show as Box"),
                                           null, controller, key, "BusinessEventDisplayOptionShowAsBox"));
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 3, tx.translate("Show as Symbol"),
                                           null, controller, key, "BusinessEventDisplayOptionShowAsSymbol"));
   }
}
