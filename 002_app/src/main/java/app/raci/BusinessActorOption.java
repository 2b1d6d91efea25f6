/*
 * Defines the Business Actor display option for the business-layer menu. Constant strings identify
 * it, the int option value moves between it and a DiagramElement, and two menu choices are added.
 * The owner is a BusinessLayerMenuListener, whose menuController guards writes and builds items.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class BusinessActorOption implements DisplayOption {
   BusinessActorOption(BusinessLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "businessActorDisplayOption";
   }

   public String getTitle() {
      return "Business Actor Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/BusinessActor.png";
   }

   public String getTooltip() {
      return "Business Actor Display Option";
   }

   public String getMenuActionId() {
      return "showBusinessActorOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorBusinessActor" shape type is present;
      // otherwise the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorBusinessActor")) {
         element.setShowBusinessActorOption(value);
      }

   }

   /**
    * No shape-type guard here, unlike applyValue.
    */
   public int readValue(DiagramElement element) {
      return element.getShowBusinessActorOption();
   }

   /**
    * Box is tagged 2 and symbol 3. The current value, controller and category pass through to both
    * items, and the labels are translated first.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "BusinessActorDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "BusinessActorDisplayOptionShowAsSymbol"));
   }

   final BusinessLayerMenuListener owner;
}
