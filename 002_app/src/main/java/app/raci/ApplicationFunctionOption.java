/*
 * Provides the Application Function display option. It is the only application-layer option here
 * with three menu choices instead of two. Constant strings identify it, readValue and applyValue
 * exchange the int option value with a DiagramElement, and the owner's menuController guards
 * writes by shape type and builds the items.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class ApplicationFunctionOption implements DisplayOption {
   ApplicationFunctionOption(ApplicationLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "applicationFunctionDisplayOption";
   }

   public String getTitle() {
      return "Application Function Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/ApplicationFunction.png";
   }

   public String getTooltip() {
      return "Application Function Display Option";
   }

   public String getMenuActionId() {
      return "showApplicationFunctionOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorApplicationFunction" shape type is present;
      // otherwise the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorApplicationFunction")) {
         element.setShowApplicationFunctionOption(value);
      }

   }

   /**
    * Reads with no shape-type guard, so a value is returned even where applyValue would skip the
    * write.
    */
   public int readValue(DiagramElement element) {
      return element.getShowApplicationFunctionOption();
   }

   /**
    * Adds three items tagged 2 (box), 3 (horizontal symbol) and 4 (vertical symbol), in that
    * order. The value 4 is used only by this option among those shown, so code handling these
    * values must allow for it here.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "ApplicationFunctionDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Horizontal Symbol"), null, controller, category, "ApplicationFunctionDisplayOptionShowAsHorizontalSymbol"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 4, translator.translate("Show as Vertical Symbol"), null, controller, category, "ApplicationFunctionDisplayOptionShowAsVerticalSymbol"));
   }

   final ApplicationLayerMenuListener owner;
}
