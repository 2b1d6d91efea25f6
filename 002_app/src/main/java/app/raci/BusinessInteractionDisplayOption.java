/*
 * Describes the business interaction display option for a menu listener. Fixed strings give its
 * key, title, tooltip, icon path and menu action id, and readValue and applyValue get and set the
 * element's business interaction option. The listener's menuController gates applyValue with an
 * element type check and creates each item that addMenuItems adds.
 */
package app.raci;

import com.vp.plugin.action.VPContextActionController;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import javax.swing.JMenu;

class BusinessInteractionDisplayOption implements DisplayOption {
   final BusinessLayerMenuListener listener;
   BusinessInteractionDisplayOption(BusinessLayerMenuListener listener) {
      this.listener = listener;
   }
   public String getKey() {
      return "businessInteractionDisplayOption";
   }
   public String getTitle() {
      return "Business Interaction Display Option";
   }
   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/BusinessInteraction.png";
   }
   public String getTooltip() {
      return "Business Interaction Display Option";
   }
   public String getMenuActionId() {
      return "showBusinessInteractionOption";
   }
   /**
    * The value is written only while the menu controller reports the
    * "AlvoTorBusinessInteraction" type; otherwise the value is dropped.
    */
   public void applyValue(DiagramElement element, int value) {
      if (this.listener.menuController.hasElementType("AlvoTorBusinessInteraction")) {
         element.setShowBusinessInteractionOption(value);
      }
   }
   public int readValue(DiagramElement element) {
      return element.getShowBusinessInteractionOption();
   }
   public void addMenuItems(JMenu menu,
                            String key,
                            VPContextActionController controller,
                            int selValue,
                            Translator tx) {
      // Two entries are added, box first (value 2) and then symbol (value 3). Each is built from
      // the shared selValue, controller and key plus its own translated label and action id.
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 2, tx.translate("Show as Box"),
                                           null, controller, key, "BusinessInteractionDisplayOptionShowAsBox"));
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 3, tx.translate("Show as Symbol"),
                                           null, controller, key, "BusinessInteractionDisplayOptionShowAsSymbol"));
   }
}
