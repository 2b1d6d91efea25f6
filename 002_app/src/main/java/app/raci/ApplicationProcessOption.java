/*
 * Provides the Application Process display option. Constant strings identify it, the option value
 * is read from and written to a DiagramElement, and two menu choices are added. The menuController
 * reached through the owning ApplicationLayerMenuListener guards writes by shape type and builds
 * the items.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class ApplicationProcessOption implements DisplayOption {
   ApplicationProcessOption(ApplicationLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "applicationProcessDisplayOption";
   }

   public String getTitle() {
      return "Application Process Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/ApplicationProcess.png";
   }

   public String getTooltip() {
      return "Application Process Display Option";
   }

   public String getMenuActionId() {
      return "showApplicationProcessOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorApplicationProcess" shape type is present;
      // otherwise the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorApplicationProcess")) {
         element.setShowApplicationProcessOption(value);
      }

   }

   /**
    * The read is unconditional, whereas applyValue writes only when the shape type is present.
    */
   public int readValue(DiagramElement element) {
      return element.getShowApplicationProcessOption();
   }

   /**
    * The box choice is tagged 2 and the symbol choice 3. Both receive the same current value,
    * controller and category, with labels translated before the items are built.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "ApplicationProcessDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "ApplicationProcessDisplayOptionShowAsSymbol"));
   }

   final ApplicationLayerMenuListener owner;
}
