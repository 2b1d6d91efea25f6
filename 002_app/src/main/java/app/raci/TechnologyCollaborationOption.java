package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

/**
 * Display option for the Technology Collaboration shape. Its owner is the technology layer menu
 * listener; only the listener's menu controller is used.
 */
class TechnologyCollaborationOption implements DisplayOption {
   TechnologyCollaborationOption(TechnologyLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "technologyCollaborationDisplayOption";
   }

   public String getTitle() {
      return "Technology Collaboration Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/TechnologyCollaboration.png";
   }

   public String getTooltip() {
      return "Technology Collaboration Display Option";
   }

   public String getMenuActionId() {
      return "showTechnologyCollaborationOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the controller reports the
      // "AlvoTorTechnologyCollaboration" shape type; otherwise the call does nothing.
      if (this.owner.owner.hasShapeType("AlvoTorTechnologyCollaboration")) {
         element.setShowTechnologyCollaborationOption(value);
      }

   }

   public int readValue(DiagramElement element) {
      // Reading has no shape-type check, unlike applyValue.
      return element.getShowTechnologyCollaborationOption();
   }

   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      // Each item gets its own option value (2 for box, 3 for symbol) along with the element's
      // current value.
      menu.add(this.owner.owner.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "TechnologyCollaborationDisplayOptionShowAsBox"));
      menu.add(this.owner.owner.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "TechnologyCollaborationDisplayOptionShowAsSymbol"));
   }

   final TechnologyLayerMenuListener owner;
}
