/*
 * Describes how the Application Component shape can be displayed. Constant strings name the
 * option, its icon and its menu action, readValue and applyValue carry the option value to and
 * from a DiagramElement, and addMenuItems offers the choices. The owning
 * ApplicationLayerMenuListener supplies the menuController used for both the shape-type check and
 * item creation.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class ApplicationComponentOption implements DisplayOption {
   ApplicationComponentOption(ApplicationLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "applicationComponentDisplayOption";
   }

   public String getTitle() {
      return "Application Component Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/ApplicationComponent.png";
   }

   public String getTooltip() {
      return "Application Component Display Option";
   }

   public String getMenuActionId() {
      return "showApplicationComponentOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorApplicationComponent" shape type is present;
      // otherwise the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorApplicationComponent")) {
         element.setShowApplicationComponentOption(value);
      }

   }

   /**
    * Reads straight from the element with no shape-type check, in contrast to applyValue.
    */
   public int readValue(DiagramElement element) {
      return element.getShowApplicationComponentOption();
   }

   /**
    * Each item carries its own fixed value (2 for box, 3 for symbol) next to the current value
    * passed in. The last argument gives each item a distinct action id, so the two ids must not
    * collide with other options' ids.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "ApplicationComponentDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "ApplicationComponentDisplayOptionShowAsSymbol"));
   }

   final ApplicationLayerMenuListener owner;
}
