/*
 * Handles the display option for the Application Interaction shape. It returns fixed identifying
 * strings, reads and writes the int option value on a DiagramElement, and contributes two menu
 * choices. The owning ApplicationLayerMenuListener supplies the menuController that checks the
 * shape type and creates the items.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class ApplicationInteractionOption implements DisplayOption {
   ApplicationInteractionOption(ApplicationLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "applicationInteractionDisplayOption";
   }

   public String getTitle() {
      return "Application Interaction Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/ApplicationInteraction.png";
   }

   public String getTooltip() {
      return "Application Interaction Display Option";
   }

   public String getMenuActionId() {
      return "showApplicationInteractionOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorApplicationInteraction" shape type is
      // present; otherwise the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorApplicationInteraction")) {
         element.setShowApplicationInteractionOption(value);
      }

   }

   /**
    * No shape-type check precedes the read, unlike applyValue.
    */
   public int readValue(DiagramElement element) {
      return element.getShowApplicationInteractionOption();
   }

   /**
    * Items are added box first (value 2), then symbol (value 3). Both get the element's current
    * value and the shared category, and their labels go through the Translator.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "ApplicationInteractionDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "ApplicationInteractionDisplayOptionShowAsSymbol"));
   }

   final ApplicationLayerMenuListener owner;
}
