package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import com.vp.plugin.action.VPContextActionController;

/**
 * Display option for technology processes, with the same box or symbol choice as the other layer
 * options.
 */
class TechnologyProcessOption implements DisplayOption {
	final TechnologyLayerMenuListener owner;

	TechnologyProcessOption(TechnologyLayerMenuListener technologyLayerMenuListener) {
		this.owner = technologyLayerMenuListener;
	}

	@Override
	public String getKey() {
		return "technologyProcessDisplayOption";
	}

	@Override
	public String getTitle() {
		return "Technology Process Display Option";
	}

	@Override
	public String getIconPath() {
		return "icons/VPUML/diagram/archimatediagram/TechnologyProcess.png";
	}

	@Override
	public String getTooltip() {
		return "Technology Process Display Option";
	}

	@Override
	public String getMenuActionId() {
		return "showTechnologyProcessOption";
	}

	@Override
	public void applyValue(DiagramElement diagramObject, int value) {
		// Unsupported types leave the element unchanged. Reading happens regardless of support.
		if (owner.owner.hasShapeType("AlvoTorTechnologyProcess")) {
			diagramObject.setShowTechnologyProcessOption(value);
		}
	}

	@Override
	public int readValue(DiagramElement diagramObject) {
		return diagramObject.getShowTechnologyProcessOption();
	}

	@Override
	public void addMenuItems(javax.swing.JMenu parent, String key, VPContextActionController actionController, int selectedOption, Translator translator) {
		// 2 pairs with the box item and 3 with the symbol item. Other values select neither.
		parent.add(owner.owner.createDisplayOptionItem(selectedOption, 2, translator.translate("Show as Box"), null, actionController, key, "TechnologyProcessDisplayOptionShowAsBox"));
		parent.add(owner.owner.createDisplayOptionItem(selectedOption, 3, translator.translate("Show as Symbol"), null, actionController, key, "TechnologyProcessDisplayOptionShowAsSymbol"));
	}

}
