/*
 * Supplies the artifact entry of the technology-layer menu. TechnologyLayerMenuListener creates it
 * last and hands it to DisplayOptionMenuController.addOptionItems. Fixed strings give its key,
 * title, icon path, tooltip and action id. readValue and applyValue read and write the artifact
 * setting of a DiagramElement, and addMenuItems adds two choice items built by the controller
 * reached as owner.owner.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

class ArtifactOption implements DisplayOption {
    /**
     * Listener that created this option; its own owner field is the controller used for the shape
     * check and for building items.
     */
    final TechnologyLayerMenuListener owner;

    ArtifactOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
        this.owner = technologyLayerMenuListener;
    }

    @Override
    public String getKey() {
        return "artifactDisplayOption";
    }

    @Override
    public String getTitle() {
        return "Artifact Display Option";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/Artifact.png";
    }

    @Override
    public String getTooltip() {
        return "Artifact Display Option";
    }

    @Override
    public String getMenuActionId() {
        return "showArtifactOption";
    }

    @Override
    public void applyValue(DiagramElement diagramObject, int value) {
        // When the controller lacks this shape type, the call returns without touching the
        // element.
        if (owner.owner.hasShapeType("AlvoTorArtifact")) {
            diagramObject.setShowArtifactOption(value);
        }
    }

    @Override
    public int readValue(DiagramElement diagramObject) {
        return diagramObject.getShowArtifactOption();
    }

    @Override
    public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "ArtifactDisplayOptionShowAsBox"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "ArtifactDisplayOptionShowAsSymbol"));
    }

}
