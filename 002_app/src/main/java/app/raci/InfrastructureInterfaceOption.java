/*
 * Supplies the technology interface entry that TechnologyLayerMenuListener passes to
 * DisplayOptionMenuController.addOptionItems, fourth after device, node and system software. The
 * getters return fixed strings: the title says technology, while the key, icon and action id say
 * infrastructure. readValue returns the element's interface setting, applyValue writes it only if
 * the controller has the matching shape type, and addMenuItems adds a box item and a symbol item.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

class InfrastructureInterfaceOption implements DisplayOption {
	/**
	 * Owning listener; owner.owner is the controller for shape checks and item creation.
	 */
	final TechnologyLayerMenuListener owner;

	InfrastructureInterfaceOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
		this.owner = technologyLayerMenuListener;
	}

	@Override
	public String getKey() {
		return "infrastructureInterfaceDisplayOption";
	}

	@Override
	public String getTitle() {
		return "Technology Interface Display Option";
	}

	@Override
	public String getIconPath() {
		return "icons/VPUML/diagram/archimatediagram/InfrastructureInterface.png";
	}

	@Override
	public String getTooltip() {
		return "Technology Interface Display Option";
	}

	@Override
	public String getMenuActionId() {
		return "showInfrastructureInterfaceOption";
	}

	@Override
	public void applyValue(DiagramElement diagramObject, int value) {
		// A missing shape type makes the call a silent no-op.
		if (owner.owner.hasShapeType("AlvoTorInfrastructureInterface")) {
			diagramObject.setShowInfrastructureInterfaceOption(value);
		}
	}

	@Override
	public int readValue(DiagramElement diagramObject) {
		return diagramObject.getShowInfrastructureInterfaceOption();
	}

	@Override
	public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
		parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "InfrastructureInterfaceDisplayOptionShowAsBox"));
		parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "InfrastructureInterfaceDisplayOptionShowAsSymbol"));
	}

}
