/*
 * Supplies the Application Collaboration display option to the application-layer menu. Fixed
 * strings identify it, readValue and applyValue move an int option value between it and a
 * DiagramElement, and addMenuItems adds its menu choices. Both the shape-type guard and the item
 * factory go through the menuController of the ApplicationLayerMenuListener that owns it.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class ApplicationCollaborationOption implements DisplayOption {
   /**
    * The owner is kept only to reach its menuController, which is read on each call rather than
    * copied here.
    */
   ApplicationCollaborationOption(ApplicationLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "applicationCollaborationDisplayOption";
   }

   public String getTitle() {
      return "Application Collaboration Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/ApplicationCollaboration.png";
   }

   public String getTooltip() {
      return "Application Collaboration Display Option";
   }

   public String getMenuActionId() {
      return "showApplicationCollaborationOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorApplicationCollaboration" shape type is
      // present; otherwise the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorApplicationCollaboration")) {
         element.setShowApplicationCollaborationOption(value);
      }

   }

   /**
    * Unlike applyValue, the read has no shape-type guard, so it returns the element's stored value
    * in every case.
    */
   public int readValue(DiagramElement element) {
      return element.getShowApplicationCollaborationOption();
   }

   /**
    * Adds two choices in this order, tagged with the values 2 (box) and 3 (symbol). Each also
    * receives the element's current value, the controller and the category, and gets a label run
    * through the Translator.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "ApplicationCollaborationDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "ApplicationCollaborationDisplayOptionShowAsSymbol"));
   }

   final ApplicationLayerMenuListener owner;
}
