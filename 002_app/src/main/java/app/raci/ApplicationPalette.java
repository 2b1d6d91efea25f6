/*
 * Builds the option tab of application-layer entries. getItems creates eight new items, each with
 * a translated display name and an icon, and returns them in a fixed order. Each item keeps this
 * tab so it can reach the dialog's owner. PaletteItem instances fill a ChoicePaletteItem array, so
 * PaletteItem must be a subtype of ChoicePaletteItem.
 */
package app.raci;

import app.project.IconRegistry;
import app.i18n.Translator;
import app.icons.IconLoader;

class ApplicationPalette extends OptionTab {

	/**
	 * Every item constructor reads this to reach the owner, so it must be set before any create
	 * method runs.
	 */
	final DisplayOptionsDialog parentPalette;
	ApplicationPalette(DisplayOptionsDialog parentPalette)
	{
		super(parentPalette.owner);
		this.parentPalette = parentPalette;
	}
	/**
	 * The trailing 2 and 3 are passed to PaletteItem unchanged. ApplicationFunctionItem takes no
	 * such pair and returns them from getFirstValue and getSecondValue instead.
	 */
	private PaletteItem createApplicationProcess(Translator translator, IconRegistry iconregistry) {
		return new ApplicationProcessItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationProcess")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationProcess.png"), 2, 3);
	}
	/**
	 * The icon registry looks up the display name by key, and only then is the name translated.
	 */
	private PaletteItem createApplicationService(Translator translator, IconRegistry iconregistry) {
		return new ApplicationServiceItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationService")),IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationService.png"), 2, 3);
	}
	private PaletteItem createApplicationEvent(Translator translator, IconRegistry iconregistry) {
		return new ApplicationEventItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationEvent")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationEvent.png"), 2, 3);
	}


@Override
protected ChoicePaletteItem[] getItems()
{
  // Both singletons are fetched once per call and passed to every create method.
  Translator translator = Translator.getInstance();
  IconRegistry iconregistry = IconRegistry.getInstance();
  // The array order fixes the entry order: collaboration, component, function, interaction,
  // interface, process, event, service. Each call builds new items, so two calls never share
  // instances.
  return (new ChoicePaletteItem[] {  createApplicationCollaboration(translator, iconregistry),
  createApplicationComponent(translator, iconregistry),
  createApplicationFunction(translator, iconregistry),
  createApplicationInteraction(translator, iconregistry),
  createApplicationInterface(translator, iconregistry),
  createApplicationProcess(translator, iconregistry),
  createApplicationEvent(translator, iconregistry),
  createApplicationService(translator, iconregistry)});
}
private PaletteItem createApplicationInterface(Translator translator, IconRegistry iconregistry) {
	return new ApplicationInterfaceItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationInterface")),IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationInterface.png"), 2, 3);
}
private PaletteItem createApplicationInteraction(Translator translator, IconRegistry iconregistry) {
	return new ApplicationInteractionItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationInteraction")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationInteraction.png"), 2, 3);
}
/**
 * Returns ChoicePaletteItem because the function item extends ChoicePaletteItem directly and takes
 * no value pair.
 */
private ChoicePaletteItem createApplicationFunction(Translator translator, IconRegistry iconregistry) {
	return new ApplicationFunctionItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationFunction")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationFunction.png"));
}
private PaletteItem createApplicationComponent(Translator translator, IconRegistry iconregistry) {
	return new ApplicationComponentItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationComponent")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationComponent.png"), 2, 3);
}
/**
 * Like the other plain entries here, it is returned as PaletteItem so that it fits the
 * ChoicePaletteItem array.
 */
private PaletteItem createApplicationCollaboration(Translator translator, IconRegistry iconregistry) {
	return new ApplicationCollaborationItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationCollaboration")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationCollaboration.png"), 2, 3);
}
}
