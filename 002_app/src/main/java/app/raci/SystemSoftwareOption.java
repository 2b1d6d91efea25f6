/*
 * Supplies the system software entry, third in the technology-layer menu that
 * TechnologyLayerMenuListener fills through DisplayOptionMenuController.addOptionItems. Its
 * getters return fixed strings. readValue reports the element's system software setting with no
 * check, while applyValue sets it only when the controller knows the matching shape type.
 * addMenuItems adds the box and symbol items.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

class SystemSoftwareOption implements DisplayOption {
    /**
     * Creating listener, kept so the controller can be reached as owner.owner.
     */
    final TechnologyLayerMenuListener owner;

    SystemSoftwareOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
        this.owner = technologyLayerMenuListener;
    }

    @Override
    public String getKey() {
        return "systemSoftwareDisplayOption";
    }

    @Override
    public String getTitle() {
        return "System Software Display Option";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/SystemSoftware.png";
    }

    @Override
    public String getTooltip() {
        return "System Software Display Option";
    }

    @Override
    public String getMenuActionId() {
        return "showSystemSoftwareOption";
    }

    @Override
    public void applyValue(DiagramElement diagramObject, int value) {
        // If the check fails, nothing is written and no error is raised.
        if (owner.owner.hasShapeType("AlvoTorSystemSoftware")) {
            diagramObject.setShowSystemSoftwareOption(value);
        }
    }

    @Override
    public int readValue(DiagramElement diagramObject) {
        return diagramObject.getShowSystemSoftwareOption();
    }

    @Override
    public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
        // The item ids start with the option's own name, so they differ from those of sibling
        // options such as NodeOption.
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "SystemSoftwareDisplayOptionShowAsBox"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "SystemSoftwareDisplayOptionShowAsSymbol"));
    }

}
