/*
 * Supplies the device entry of the technology-layer menu, the first option
 * TechnologyLayerMenuListener passes to DisplayOptionMenuController.addOptionItems. Its getters
 * return fixed strings. readValue returns the element's device setting, applyValue writes it only
 * when the controller has the device shape type, and addMenuItems adds a box item and a symbol
 * item.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

class DeviceOption implements DisplayOption {
    /**
     * Listener that created this option; owner.owner reaches the shared controller.
     */
    final TechnologyLayerMenuListener owner;

    DeviceOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
        this.owner = technologyLayerMenuListener;
    }

    @Override
    public String getKey() {
        return "deviceDisplayOption";
    }

    @Override
    public String getTitle() {
        return "Device Display Option";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/Device.png";
    }

    @Override
    public String getTooltip() {
        return "Device Display Option";
    }

    @Override
    public String getMenuActionId() {
        return "showDeviceOption";
    }

    @Override
    public void applyValue(DiagramElement diagramObject, int value) {
        if (owner.owner.hasShapeType("AlvoTorDevice")) {
            diagramObject.setShowDeviceOption(value);
        }
    }

    @Override
    public int readValue(DiagramElement diagramObject) {
        return diagramObject.getShowDeviceOption();
    }

    @Override
    public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
        // Both items share the key and the action controller and differ only in the value, 2 or 3,
        // passed with selectedOption to the factory.
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "DeviceDisplayOptionShowAsBox"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "DeviceDisplayOptionShowAsSymbol"));
    }

}
