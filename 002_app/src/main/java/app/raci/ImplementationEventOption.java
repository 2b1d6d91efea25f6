/*
 * Supplies the only entry of the implementation and migration menu. ImplementationMenuListener
 * creates it and passes it to DisplayOptionMenuController.addOptionItems. Fixed strings name its
 * key, title, icon, tooltip and action id. applyValue writes the implementation-event setting of a
 * DiagramElement only when the controller has the matching shape type, readValue reads it back
 * with no check, and addMenuItems adds two choice items.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class ImplementationEventOption implements DisplayOption {
    /**
     * Unlike the technology-layer options, this one belongs to ImplementationMenuListener; its
     * owner field leads to a controller of the same type.
     */
    final ImplementationMenuListener owner;
    
    
    
    ImplementationEventOption(ImplementationMenuListener implementationMenuListener) {
        this.owner = implementationMenuListener;
    }

    @Override
    public String getKey() {
        return "implementationEventDisplayOption";
    }

    @Override
    public String getTitle() {
        return "Implementation Event Display Option";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/ImplementationEvent.png";
    }

    @Override
    public String getTooltip() {
        return "Implementation Event Display Option";
    }

    @Override
    public String getMenuActionId() {
        return "showImplementationEventOption";
    }

    @Override
    public void applyValue(DiagramElement diagramObject, int value) {
        // When the check fails, the element is left untouched and no error is raised.
        if (owner.owner.hasShapeType("AlvoTorImplementationEvent")) {
            diagramObject.setShowImplementationEventOption(value);
        }
    }

    @Override
    public int readValue(DiagramElement diagramObject) {
        return diagramObject.getShowImplementationEventOption();
    }

    @Override
    public void addMenuItems(JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "ImplementationEventDisplayOptionShowAsBox"));
        parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "ImplementationEventDisplayOptionShowAsSymbol"));
    }
    
}
