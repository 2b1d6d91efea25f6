/*
 * Supplies the technology event entry, eighth of the eleven options TechnologyLayerMenuListener
 * passes to DisplayOptionMenuController.addOptionItems. Fixed strings identify it. readValue
 * returns the element's technology event setting, and applyValue sets it only when the controller
 * has the technology event shape type. addMenuItems adds two items through the controller.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

class TechnologyEventOption implements DisplayOption {
    /**
     * Creating listener; its owner field is the controller reached as owner.owner.
     */
    final TechnologyLayerMenuListener owner;

    TechnologyEventOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
        this.owner = technologyLayerMenuListener;
    }

    @Override
    public String getKey() {
        return "technologyEventDisplayOption";
    }

    @Override
    public String getTitle() {
        return "Technology Event Display Option";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/TechnologyEvent.png";
    }

    @Override
    public String getTooltip() {
        return "Technology Event Display Option";
    }

    @Override
    public String getMenuActionId() {
        return "showTechnologyEventOption";
    }

    @Override
    public void applyValue(DiagramElement diagramObject, int value) {
        // The element changes only if this check passes; otherwise the value is dropped.
        if (owner.owner.hasShapeType("AlvoTorTechnologyEvent")) {
            diagramObject.setShowTechnologyEventOption(value);
        }
    }

    @Override
    public int readValue(DiagramElement diagramObject) {
        return diagramObject.getShowTechnologyEventOption();
    }

    @Override
    public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
        // Labels go through the translator, while the item ids stay fixed and untranslated.
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "TechnologyEventDisplayOptionShowAsBox"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "TechnologyEventDisplayOptionShowAsSymbol"));
    }

}
