package app.raci;

import app.project.IconRegistry;
import app.i18n.Translator;
import app.icons.IconLoader;

/**
 * Tab for the application-layer items. Each getItems call builds eight new item instances, each
 * named by translating the display name registered under its key.
 */
class ApplicationPalette extends OptionTab {

	/**
	 * This dialog's owner is also the one given to the superclass. Every item constructor reaches
	 * it through this field.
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
		ApplicationProcessItem applicationprocessitem = new ApplicationProcessItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationProcess")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationProcess.png"), 2, 3);
		return applicationprocessitem;
	}
	private PaletteItem createApplicationService(Translator translator, IconRegistry iconregistry) {
		ApplicationServiceItem applicationserviceitem = new ApplicationServiceItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationService")),IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationService.png"), 2, 3);
		return applicationserviceitem;
	}
	private PaletteItem createApplicationEvent(Translator translator, IconRegistry iconregistry) {
		ApplicationEventItem applicationeventitem = new ApplicationEventItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationEvent")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationEvent.png"), 2, 3);
		return applicationeventitem;
	}


@Override
protected ChoicePaletteItem[] getItems()
{
  Translator translator = Translator.getInstance();
  IconRegistry iconregistry = IconRegistry.getInstance();
  // A ChoicePaletteItem array takes these PaletteItem results only because PaletteItem is a
  // subtype of ChoicePaletteItem. The order is fixed here, not by the order the factory methods
  // are declared in.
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
	ApplicationInterfaceItem applicationinterfaceitem = new ApplicationInterfaceItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationInterface")),IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationInterface.png"), 2, 3);
	return applicationinterfaceitem;
}
private PaletteItem createApplicationInteraction(Translator translator, IconRegistry iconregistry) {
	ApplicationInteractionItem applicationinteractionitem = new ApplicationInteractionItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationInteraction")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationInteraction.png"), 2, 3);
	return applicationinteractionitem;
}
/**
 * This one returns ChoicePaletteItem, because ApplicationFunctionItem extends ChoicePaletteItem
 * directly rather than PaletteItem.
 */
private ChoicePaletteItem createApplicationFunction(Translator translator, IconRegistry iconregistry) {
	ApplicationFunctionItem applicationitem = new ApplicationFunctionItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationFunction")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationFunction.png"));
	return applicationitem;
}
private PaletteItem createApplicationComponent(Translator translator, IconRegistry iconregistry) {
	ApplicationComponentItem applicationcomponentitem = new ApplicationComponentItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationComponent")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationComponent.png"), 2, 3);
	return applicationcomponentitem;
}
private PaletteItem createApplicationCollaboration(Translator translator, IconRegistry iconregistry) {
	ApplicationCollaborationItem applicationcollaborationitem = new ApplicationCollaborationItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorApplicationCollaboration")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationCollaboration.png"), 2, 3);
	return applicationcollaborationitem;
}
}
