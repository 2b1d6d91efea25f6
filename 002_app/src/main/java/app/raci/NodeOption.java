/*
 * Supplies the node entry of the technology-layer menu. TechnologyLayerMenuListener creates it
 * second, after the device entry, and passes it to DisplayOptionMenuController.addOptionItems.
 * Besides fixed strings for key, title, icon, tooltip and action id, it reads the node setting of
 * a DiagramElement, writes that setting only when the controller reports the node shape type, and
 * adds two choice items.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

class NodeOption implements DisplayOption {
    /**
     * Gives access to the shared controller as owner.owner.
     */
    final TechnologyLayerMenuListener owner;

    NodeOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
        this.owner = technologyLayerMenuListener;
    }

    @Override
    public String getKey() {
        return "nodeDisplayOption";
    }

    @Override
    public String getTitle() {
        return "Node Display Option";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/Node.png";
    }

    @Override
    public String getTooltip() {
        return "Node Display Option";
    }

    @Override
    public String getMenuActionId() {
        return "showNodeOption";
    }

    @Override
    public void applyValue(DiagramElement diagramObject, int value) {
        if (owner.owner.hasShapeType("AlvoTorNode")) {
            diagramObject.setShowNodeOption(value);
        }
    }

    @Override
    public int readValue(DiagramElement diagramObject) {
        return diagramObject.getShowNodeOption();
    }

    @Override
    public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
        // Values 2 and 3 go to the factory together with the currently selected value.
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "NodeDisplayOptionShowAsBox"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "NodeDisplayOptionShowAsSymbol"));
    }

}
