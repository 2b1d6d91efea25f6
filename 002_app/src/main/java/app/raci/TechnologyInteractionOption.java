/*
 * Supplies the technology interaction entry, seventh in the technology-layer menu that
 * TechnologyLayerMenuListener fills through DisplayOptionMenuController.addOptionItems. It returns
 * fixed strings for key, title, icon, tooltip and action id and reads the interaction setting of a
 * DiagramElement. It writes that setting only when the controller reports the interaction shape
 * type, and it adds two choice items.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

class TechnologyInteractionOption implements DisplayOption {
    /**
     * Listener that created this option; owner.owner is the controller that answers hasShapeType
     * and builds the items.
     */
    final TechnologyLayerMenuListener owner;

    TechnologyInteractionOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
        this.owner = technologyLayerMenuListener;
    }

    @Override
    public String getKey() {
        return "technologyInteractionDisplayOption";
    }

    @Override
    public String getTitle() {
        return "Technology Interaction Display Option";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/TechnologyInteraction.png";
    }

    @Override
    public String getTooltip() {
        return "Technology Interaction Display Option";
    }

    @Override
    public String getMenuActionId() {
        return "showTechnologyInteractionOption";
    }

    @Override
    public void applyValue(DiagramElement diagramObject, int value) {
        // A failed check makes the write a no-op; readValue has no such check.
        if (owner.owner.hasShapeType("AlvoTorTechnologyInteraction")) {
            diagramObject.setShowTechnologyInteractionOption(value);
        }
    }

    @Override
    public int readValue(DiagramElement diagramObject) {
        return diagramObject.getShowTechnologyInteractionOption();
    }

    @Override
    public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
        // The factory gets selectedOption and each item's own value: 2 for box and 3 for symbol.
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "TechnologyInteractionDisplayOptionShowAsBox"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "TechnologyInteractionDisplayOptionShowAsSymbol"));
    }

}
