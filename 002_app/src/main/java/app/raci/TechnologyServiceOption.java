package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

/**
 * Display option for technology services. The supported type and the icon use the Infrastructure
 * wording, while key and title say Technology.
 */
class TechnologyServiceOption implements DisplayOption {
    final TechnologyLayerMenuListener owner;

    TechnologyServiceOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
        this.owner = technologyLayerMenuListener;
    }

    @Override
    public String getKey() {
        return "technologyServiceDisplayOption";
    }

    @Override
    public String getTitle() {
        return "Technology Service Display Option";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/InfrastructureService.png";
    }

    @Override
    public String getTooltip() {
        return "Technology Service Display Option";
    }

    @Override
    public String getMenuActionId() {
        return "showTechnologyServiceOption";
    }

    @Override
    public void applyValue(DiagramElement diagramObject, int value) {
        // Skips the write unless the panel supports the infrastructure service type; readValue
        // always reads.
        if (owner.owner.hasShapeType("AlvoTorInfrastructureService")) {
            diagramObject.setShowTechnologyServiceOption(value);
        }
    }

    @Override
    public int readValue(DiagramElement diagramObject) {
        return diagramObject.getShowTechnologyServiceOption();
    }

    @Override
    public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
        // 2 means box and 3 means symbol. The item ids keep the Technology prefix.
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "TechnologyServiceDisplayOptionShowAsBox"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "TechnologyServiceDisplayOptionShowAsSymbol"));
    }

}
