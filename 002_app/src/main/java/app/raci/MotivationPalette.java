/*
 * Option tab with two entries, requirement first and constraint second. Each getItems call builds
 * both afresh, each with a translated display name, an icon and the value pair 2 and 3.
 */
package app.raci;

import app.icons.IconLoader;
import app.i18n.Translator;
import app.project.IconRegistry;

class MotivationPalette extends OptionTab {

	 final DisplayOptionsDialog parentPalette;
	 MotivationPalette(DisplayOptionsDialog parentPalette)
	 {
	  super(parentPalette.owner);
	  this.parentPalette = parentPalette;
	 }
	 
	 
	@Override
	protected ChoicePaletteItem[] getItems() {
		Translator translator = Translator.getInstance();
		IconRegistry iconregistry = IconRegistry.getInstance();
		// The translator and registry are fetched once and shared by both create methods.
		return (new ChoicePaletteItem[] { createRequirement(translator, iconregistry), 
						createConstraint(translator, iconregistry)});
	}


	private PaletteItem createConstraint(Translator translator, IconRegistry iconregistry) {
		// The registry supplies the display name by key, and the translator then converts it.
		ConstraintItem constraintitem = new ConstraintItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorConstraint")),
				IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/Constraint.png"), 2, 3);

		return constraintitem;
	}


	private PaletteItem createRequirement(Translator translator, IconRegistry iconregistry) {
		RequirementItem req = new RequirementItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorRequirement")),
				IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/Requirement.png"), 2, 3);

		return req;
	}
}
