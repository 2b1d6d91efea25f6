/*
 * Builds the option tab of technology-layer entries. getItems fetches the translator and icon
 * registry once and passes them to eleven create methods. Each method makes a new item with a
 * translated display name, an icon loaded from a fixed resource path and, for all but the function
 * item, the value pair 2 and 3. Items keep this tab and read its parentPalette to reach the
 * dialog's owner.
 */
package app.raci;

import app.project.IconRegistry;
import app.i18n.Translator;
import app.icons.IconLoader;

class TechnologyPalette extends OptionTab {

	/**
	 * Must be assigned before any create method runs, since every item constructor dereferences
	 * it; the constructor sets it right after super returns.
	 */
	final DisplayOptionsDialog parentPalette;
	TechnologyPalette(DisplayOptionsDialog parentPalette)
	{
		super(parentPalette.owner);
		this.parentPalette = parentPalette;
	}

	@Override
	protected ChoicePaletteItem[] getItems()
	{
		// Fetched once per getItems call and shared by all eleven create methods.
		Translator translator = Translator.getInstance();
		IconRegistry iconregistry = IconRegistry.getInstance();
		// The array order is the entry order: device, node, system software, infrastructure
		// interface, infrastructure function, technology collaboration, interaction, event,
		// process, infrastructure service, artifact. Each call returns new instances.
		return (new ChoicePaletteItem[] { 	createDevice(translator, iconregistry), createNode(translator, iconregistry),
				createSystemSoftware(translator, iconregistry), createInfrastructureInterface(translator, iconregistry), 
				createInfrastructureFunction(translator, iconregistry), createTechnologyCollaboration(translator, iconregistry),
				createTechnologyInteraction(translator, iconregistry),  createTechnologyEvent(translator, iconregistry),
				createTechnologyProcess(translator, iconregistry), createInfrastructureService(translator, iconregistry), createArtifact(translator, iconregistry)});
	}
	
	/**
	 * The 2 and 3 go to PaletteItem unchanged. InfrastructureFunctionItem takes none and returns
	 * the same values from getFirstValue and getSecondValue.
	 */
	private PaletteItem createArtifact(Translator translator, IconRegistry iconregistry) {
		// The display name is looked up by key in the icon registry and only then translated.
		ArtifactItem artifactitem = new ArtifactItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorArtifact")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/Artifact.png"),
				2, 3);
		return artifactitem;
	}

	private PaletteItem createInfrastructureService(Translator translator, IconRegistry iconregistry) {
		// This is built as a TechnologyServiceItem, but its key and icon use the
		// infrastructure-service names.
		TechnologyServiceItem technologyserviceitem = new TechnologyServiceItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorInfrastructureService")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/InfrastructureService.png"),
				2, 3);
		return technologyserviceitem;
	}

	private ChoicePaletteItem createInfrastructureFunction(Translator translator, IconRegistry iconregistry) {
		// Takes no value pair because InfrastructureFunctionItem extends ChoicePaletteItem and
		// supplies its codes itself, hence the ChoicePaletteItem return type.
		return new InfrastructureFunctionItem(this, translator.translate(iconregistry.getDisplayName("AlvoTorInfrastructureFunction")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/InfrastructureFunction.png"));
	}

	private PaletteItem createInfrastructureInterface(Translator translator, IconRegistry iconregistry) {
		InfrastructureInterfaceItem infinterfaceitem = new InfrastructureInterfaceItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorInfrastructureInterface")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/InfrastructureInterface.png"),
				2, 3);
		return infinterfaceitem;
	}

	private PaletteItem createSystemSoftware(Translator translator, IconRegistry iconregistry) {
		SystemSoftwareItem systemsoftwareitem = new SystemSoftwareItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorSystemSoftware")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/SystemSoftware.png"),
				2, 3);
		return systemsoftwareitem;
	}

	private PaletteItem createNode(Translator translator, IconRegistry iconregistry) {
		NodeItem nodeitem = new NodeItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorNode")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/Node.png"),
				2, 3);
		return nodeitem;
	}

	private PaletteItem createDevice(Translator translator, IconRegistry iconregistry) {
		DeviceItem deviceitem = new DeviceItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorDevice")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/Device.png"),
				2, 3);
		return deviceitem;
	}

	private PaletteItem createTechnologyInteraction(Translator translator, IconRegistry iconregistry) {
		// Like the other plain entries, it is returned as PaletteItem so that it fits the
		// ChoicePaletteItem array.
		TechnologyInteractionItem technologyinteractionitem = new TechnologyInteractionItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorTechnologyInteraction")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/TechnologyInteraction.png"),
				2, 3);
		return technologyinteractionitem;
	}

	private PaletteItem createTechnologyCollaboration(Translator translator, IconRegistry iconregistry) {
		TechnologyCollaborationItem collaborationitem = new TechnologyCollaborationItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorTechnologyCollaboration")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/TechnologyCollaboration.png"),
				2, 3);
		return collaborationitem;
	}

	private PaletteItem createTechnologyEvent(Translator translator, IconRegistry iconregistry) {
		TechnologyEventItem eventitem = new TechnologyEventItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorTechnologyEvent")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/TechnologyEvent.png"),
				2, 3);
		return eventitem;
	}

	private PaletteItem createTechnologyProcess(Translator translator, IconRegistry iconregistry) {
		// Placed ninth in the array, between the event and infrastructure-service entries.
		TechnologyProcessItem processitem = new TechnologyProcessItem(this, translator
				.translate(iconregistry.getDisplayName("AlvoTorTechnologyProcess")), IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/TechnologyProcess.png"),
				2, 3);
		return processitem;
	}
}
