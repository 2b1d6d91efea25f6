/*
 * Supplies the technology function entry, fifth in the technology-layer menu, handed by
 * TechnologyLayerMenuListener to DisplayOptionMenuController.addOptionItems. Its title says
 * technology, while the key, icon, action id and accessors say infrastructure function. readValue
 * returns the element's function setting and applyValue writes it only when the controller has the
 * matching shape type. addMenuItems offers three choices where sibling options such as NodeOption
 * offer two.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

class InfrastructureFunctionOption implements DisplayOption {
    /**
     * Owning listener; owner.owner is the controller for shape checks and item creation.
     */
    final TechnologyLayerMenuListener owner;

    InfrastructureFunctionOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
        this.owner = technologyLayerMenuListener;
    }

    @Override
    public String getKey() {
        return "infrastructureFunctionDisplayOption";
    }

    @Override
    public String getTitle() {
        return "Technology Function Display Option";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/InfrastructureFunction.png";
    }

    @Override
    public String getTooltip() {
        return "Technology Function Display Option";
    }

    @Override
    public String getMenuActionId() {
        return "showInfrastructureFunctionOption";
    }

    @Override
    public void applyValue(DiagramElement diagramObject, int value) {
        // Without the shape type, nothing is written and the call returns quietly.
        if (owner.owner.hasShapeType("AlvoTorInfrastructureFunction")) {
            diagramObject.setShowInfrastructureFunctionOption(value);
        }
    }

    @Override
    public int readValue(DiagramElement diagramObject) {
        return diagramObject.getShowInfrastructureFunctionOption();
    }

    @Override
    public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
        // The three items pass 2, 3 and 4 in that order, so this option's values run one higher
        // than those of the two-choice options, which stop at 3.
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "InfrastructureFunctionDisplayOptionShowAsBox"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Horizontal Symbol"), null, actionController, key, "InfrastructureFunctionDisplayOptionShowAsHorizontalSymbol"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 4, translator.translate("Show as Vertical Symbol"), null, actionController, key, "InfrastructureFunctionDisplayOptionShowAsVerticalSymbol"));
    }

}
