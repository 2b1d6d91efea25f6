/*
 * Defines the property table and the launcher table for the full modeler product as fixed static
 * data behind the ProductCatalog interface. Each ProductProperty pairs a key with a literal value.
 * Each Launcher is built from an id, a label, a named flag, a file name, a relative path and a
 * final flag, which is false in every entry here. getProperties and getLaunchers hand out the two
 * public static arrays directly, so every instance shares the same data. No method computes
 * anything: all names, paths and versions are literals.
 */
package app.product;

/**
 * Holds no instance state; every instance returns the same static tables, so creating one only
 * serves to reach them through the ProductCatalog methods.
 */
public class FullProductConfig implements ProductCatalog {
	
	/**
	 * Plain and underscore forms come in pairs throughout: each *NoSpace value is the value before
	 * it with spaces replaced by underscores, e.g. "Acme Modeler" becomes "Acme_Modeler".
	 */
	public final static ProductProperty productName = new ProductProperty("PRODUCT_NAME","Acme Modeler");
	public final static ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE","Acme_Modeler");
	/**
	 * The text "14.1" is repeated as a literal in PRODUCT_VERSION, VPUML_VERSION, sys.version,
	 * sys.fullName, getFullName and most launcher labels; nothing derives one from another, so a
	 * version change has to edit every occurrence.
	 */
	public final static ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION","14.1");
	public final static ProductProperty brandName = new ProductProperty("BRAND_NAME","Acme Modeler");
	public final static ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE","Acme_Modeler");
	/**
	 * RUN_PRODUCT_UPDATE equals, by text only, the file name of the updateTool launcher below; the
	 * same holds for PRODUCT_NAME and productBinary, PRODUCT_NAME_NO_SPACE and productUnderscore,
	 * PRODUCT_SELECTOR and selectorLauncher, and RUN_PATCH_UPDATE and patchLauncher.
	 */
	public final static ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE","Acme Modeler Update");
	public final static ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE","Acme_Modeler_Update");
	/**
	 * Each RUN_VPUML_* value equals the file name of the launcher with the same suffix
	 * (run_vp_integration_ec and ecLauncher, for example), and each UNINSTALL_* value equals the
	 * matching uninstaller's file name; nothing in the class ties the two sides, so the match is
	 * kept only by hand.
	 */
	public final static ProductProperty runVpumlEc = new ProductProperty("RUN_VPUML_EC","run_vp_integration_ec");
	public final static ProductProperty runVpumlNb = new ProductProperty("RUN_VPUML_NB","run_vp_integration_nb");
	public final static ProductProperty runVpumlIj = new ProductProperty("RUN_VPUML_IJ","run_vp_integration_ij");
	public final static ProductProperty runVpumlVs = new ProductProperty("RUN_VPUML_VS","run_vp_integration_vs");
	public final static ProductProperty uninstallEc = new ProductProperty("UNINSTALL_EC","uninstall_ec_integration");
	public final static ProductProperty uninstallIj = new ProductProperty("UNINSTALL_IJ","uninstall_ij_integration");
	public final static ProductProperty uninstallNb = new ProductProperty("UNINSTALL_NB","uninstall_nb_integration");
	public final static ProductProperty uninstallVs = new ProductProperty("UNINSTALL_VS","uninstall_vs_integration");
	public final static ProductProperty productSelector = new ProductProperty("PRODUCT_SELECTOR","Acme Modeler Product Selector");
	public final static ProductProperty productSelectorNoSpace = new ProductProperty("PRODUCT_SELECTOR_NO_SPACE","Acme_Modeler_Product_Selector");
	public final static ProductProperty shapeEditor = new ProductProperty("SHAPE_EDITOR","Shape Editor");
	public final static ProductProperty shapeEditorNoSpace = new ProductProperty("SHAPE_EDITOR_NO_SPACE","Shape_Editor");
	public final static ProductProperty company = new ProductProperty("COMPANY","Acme Modeler Corp.");
	public final static ProductProperty companyUrl = new ProductProperty("COM_URL","https://www.acme-modeler.example");
	public final static ProductProperty vpumlVersion = new ProductProperty("VPUML_VERSION","14.1");
	public final static ProductProperty runPatchUpdate = new ProductProperty("RUN_PATCH_UPDATE","Acme Modeler Patch Update");
	public final static ProductProperty runPatchUpdateNoSpace = new ProductProperty("RUN_PATCH_UPDATE_NO_SPACE","Acme_Modeler_Patch_Update");
	/**
	 * Standard JVM option text that caps the heap at 1024 megabytes; it is stored here as a plain
	 * string value and is not applied by this class.
	 */
	public final static ProductProperty xmxOption = new ProductProperty("XMX","-Xmx1024m");
	/**
	 * The launcher version is 13.1 while the other version properties are 14.1; the two are set
	 * independently.
	 */
	public final static ProductProperty launcherVersion = new ProductProperty("VP_LAUNCHER_VERSION","13.1");
	/**
	 * The two sys.* keys use a lower-case dotted form, unlike the upper-case keys above;
	 * sys.fullName holds the same text that getFullName returns.
	 */
	public final static ProductProperty systemVersion = new ProductProperty("sys.version","14.1");
	public final static ProductProperty systemFullName = new ProductProperty("sys.fullName","Acme Modeler 14.1");
	
	/**
	 * Returns a literal rather than reading systemFullName, so the two must be edited together to
	 * stay equal.
	 */
	public final String getFullName() {
		return "Acme Modeler 14.1";
	}
	
	/**
	 * Java runs static initializers in textual order, so this array has to stay below the fields
	 * it lists; if it were moved above them it would capture null entries. The order here is the
	 * order callers of getProperties see, 28 entries in all, and each key appears once.
	 */
	public final static ProductProperty[] properties = {
		productName,
		productNameNoSpace,
		productVersion,
		brandName,
		brandNameNoSpace,
		runProductUpdate,
		runProductUpdateNoSpace,
		runVpumlEc,
		runVpumlNb,
		runVpumlIj,
		runVpumlVs,
		uninstallEc,
		uninstallIj,
		uninstallNb,
		uninstallVs,
		productSelector,
		productSelectorNoSpace,
		shapeEditor,
		shapeEditorNoSpace,
		company,
		companyUrl,
		vpumlVersion,
		runPatchUpdate,
		runPatchUpdateNoSpace,
		xmxOption,
		launcherVersion,
		systemVersion,
		systemFullName,
	};	
	
	/**
	 * Returns the shared static array itself, not a copy, so any element a caller replaces is seen
	 * by every later caller and every instance.
	 */
	public ProductProperty[] getProperties() {
		return properties;
	}
	
	/**
	 * Named entries carry a label and unnamed ones pass null, a pairing that every launcher in
	 * this file keeps. The uninstaller uses the non-numeric id "uninstaller", while all the others
	 * use digit strings.
	 */
	public final static Launcher uninstaller = new Launcher(
		"uninstaller", //id
		"Tools/Uninstall Acme Modeler 14.1", //label
		true, //named
		"uninstall", // file name
		"uninstaller/uninstall"
		,false
	);
	/**
	 * Most launchers come as a set that differs only in id and path: the plain relative path, the
	 * same path under "Application/", and, for the main binaries, a third form at "./". For
	 * example, productBinary, productBinaryApp and productBinaryRoot all launch the file "Acme
	 * Modeler".
	 */
	public final static Launcher productBinary = new Launcher(
		"3", //id
		"Acme Modeler 14.1", //label
		true, //named
		"Acme Modeler", // file name
		"bin/Acme Modeler"
		,false
	);
	public final static Launcher productBinaryApp = new Launcher(
		"795", //id
		"Acme Modeler 14.1", //label
		true, //named
		"Acme Modeler", // file name
		"Application/bin/Acme Modeler"
		,false
	);
	public final static Launcher productBinaryRoot = new Launcher(
		"924", //id
		"Acme Modeler 14.1", //label
		true, //named
		"Acme Modeler", // file name
		"./Acme Modeler"
		,false
	);
	/**
	 * Underscore variant of the product binaries: the file name, path and label use Acme_Modeler
	 * in place of Acme Modeler, with the same three path forms.
	 */
	public final static Launcher productUnderscore = new Launcher(
		"4", //id
		"Acme_Modeler_14.1", //label
		true, //named
		"Acme_Modeler", // file name
		"bin/Acme_Modeler"
		,false
	);
	public final static Launcher productUnderscoreApp = new Launcher(
		"796", //id
		"Acme_Modeler_14.1", //label
		true, //named
		"Acme_Modeler", // file name
		"Application/bin/Acme_Modeler"
		,false
	);
	public final static Launcher productUnderscoreRoot = new Launcher(
		"929", //id
		"Acme_Modeler_14.1", //label
		true, //named
		"Acme_Modeler", // file name
		"./Acme_Modeler"
		,false
	);
	/**
	 * productAlt, productAltApp and productAltRoot repeat the label, file name and path of
	 * productBinary, productBinaryApp and productBinaryRoot exactly; only the ids 5, 797 and 930
	 * set them apart.
	 */
	public final static Launcher productAlt = new Launcher(
		"5", //id
		"Acme Modeler 14.1", //label
		true, //named
		"Acme Modeler", // file name
		"bin/Acme Modeler"
		,false
	);
	public final static Launcher productAltApp = new Launcher(
		"797", //id
		"Acme Modeler 14.1", //label
		true, //named
		"Acme Modeler", // file name
		"Application/bin/Acme Modeler"
		,false
	);
	public final static Launcher productAltRoot = new Launcher(
		"930", //id
		"Acme Modeler 14.1", //label
		true, //named
		"Acme Modeler", // file name
		"./Acme Modeler"
		,false
	);
	/**
	 * Each integration has an unnamed launcher form with a null label and a named form whose label
	 * embeds the version. The NB and IJ sets add a second named form whose label uses spaces
	 * instead of underscores, while the VS set has only the unnamed pair.
	 */
	public final static Launcher ecLauncher = new Launcher(
		"17", //id
		null, //label
		false, //named
		"run_vp_integration_ec", // file name
		"launcher/run_vp_integration_ec"
		,false
	);
	public final static Launcher ecLauncherApp = new Launcher(
		"798", //id
		null, //label
		false, //named
		"run_vp_integration_ec", // file name
		"Application/launcher/run_vp_integration_ec"
		,false
	);
	public final static Launcher ecLauncherNamed = new Launcher(
		"18", //id
		"Acme_Modeler_for_Eclipse_14.1", //label
		true, //named
		"run_vp_integration_ec", // file name
		"launcher/run_vp_integration_ec"
		,false
	);
	public final static Launcher ecLauncherNamedApp = new Launcher(
		"799", //id
		"Acme_Modeler_for_Eclipse_14.1", //label
		true, //named
		"run_vp_integration_ec", // file name
		"Application/launcher/run_vp_integration_ec"
		,false
	);
	public final static Launcher nbLauncher = new Launcher(
		"19", //id
		null, //label
		false, //named
		"run_vp_integration_nb", // file name
		"launcher/run_vp_integration_nb"
		,false
	);
	public final static Launcher nbLauncherApp = new Launcher(
		"801", //id
		null, //label
		false, //named
		"run_vp_integration_nb", // file name
		"Application/launcher/run_vp_integration_nb"
		,false
	);
	public final static Launcher nbLauncherNamed = new Launcher(
		"20", //id
		"Acme_Modeler_for_NetBeans_14.1", //label
		true, //named
		"run_vp_integration_nb", // file name
		"launcher/run_vp_integration_nb"
		,false
	);
	public final static Launcher nbLauncherNamedApp = new Launcher(
		"802", //id
		"Acme_Modeler_for_NetBeans_14.1", //label
		true, //named
		"run_vp_integration_nb", // file name
		"Application/launcher/run_vp_integration_nb"
		,false
	);
	/**
	 * Same file and path as nbLauncherNamed; only the id and the spaced label differ.
	 */
	public final static Launcher nbLauncherNamed2 = new Launcher(
		"25", //id
		"Acme Modeler for NetBeans 14.1", //label
		true, //named
		"run_vp_integration_nb", // file name
		"launcher/run_vp_integration_nb"
		,false
	);
	public final static Launcher nbLauncherNamed2App = new Launcher(
		"803", //id
		"Acme Modeler for NetBeans 14.1", //label
		true, //named
		"run_vp_integration_nb", // file name
		"Application/launcher/run_vp_integration_nb"
		,false
	);
	public final static Launcher ijLauncher = new Launcher(
		"21", //id
		null, //label
		false, //named
		"run_vp_integration_ij", // file name
		"launcher/run_vp_integration_ij"
		,false
	);
	public final static Launcher ijLauncherApp = new Launcher(
		"804", //id
		null, //label
		false, //named
		"run_vp_integration_ij", // file name
		"Application/launcher/run_vp_integration_ij"
		,false
	);
	public final static Launcher ijLauncherNamed = new Launcher(
		"22", //id
		"Acme_Modeler_for_IntelliJ_14.1", //label
		true, //named
		"run_vp_integration_ij", // file name
		"launcher/run_vp_integration_ij"
		,false
	);
	public final static Launcher ijLauncherNamedApp = new Launcher(
		"805", //id
		"Acme_Modeler_for_IntelliJ_14.1", //label
		true, //named
		"run_vp_integration_ij", // file name
		"Application/launcher/run_vp_integration_ij"
		,false
	);
	public final static Launcher ijLauncherNamed2 = new Launcher(
		"26", //id
		"Acme Modeler for IntelliJ 14.1", //label
		true, //named
		"run_vp_integration_ij", // file name
		"launcher/run_vp_integration_ij"
		,false
	);
	public final static Launcher ijLauncherNamed2App = new Launcher(
		"806", //id
		"Acme Modeler for IntelliJ 14.1", //label
		true, //named
		"run_vp_integration_ij", // file name
		"Application/launcher/run_vp_integration_ij"
		,false
	);
	public final static Launcher vsLauncher = new Launcher(
		"23", //id
		null, //label
		false, //named
		"run_vp_integration_vs", // file name
		"launcher/run_vp_integration_vs"
		,false
	);
	public final static Launcher vsLauncherApp = new Launcher(
		"807", //id
		null, //label
		false, //named
		"run_vp_integration_vs", // file name
		"Application/launcher/run_vp_integration_vs"
		,false
	);
	/**
	 * The integration uninstallers are all unnamed with null labels, and each follows the same
	 * plain and Application/ path pairing under uninstaller/.
	 */
	public final static Launcher ecUninstaller = new Launcher(
		"30", //id
		null, //label
		false, //named
		"uninstall_ec_integration", // file name
		"uninstaller/uninstall_ec_integration"
		,false
	);
	public final static Launcher ecUninstallerApp = new Launcher(
		"808", //id
		null, //label
		false, //named
		"uninstall_ec_integration", // file name
		"Application/uninstaller/uninstall_ec_integration"
		,false
	);
	public final static Launcher nbUninstaller = new Launcher(
		"31", //id
		null, //label
		false, //named
		"uninstall_nb_integration", // file name
		"uninstaller/uninstall_nb_integration"
		,false
	);
	public final static Launcher nbUninstallerApp = new Launcher(
		"809", //id
		null, //label
		false, //named
		"uninstall_nb_integration", // file name
		"Application/uninstaller/uninstall_nb_integration"
		,false
	);
	public final static Launcher ijUninstaller = new Launcher(
		"32", //id
		null, //label
		false, //named
		"uninstall_ij_integration", // file name
		"uninstaller/uninstall_ij_integration"
		,false
	);
	public final static Launcher ijUninstallerApp = new Launcher(
		"810", //id
		null, //label
		false, //named
		"uninstall_ij_integration", // file name
		"Application/uninstaller/uninstall_ij_integration"
		,false
	);
	public final static Launcher vsUninstaller = new Launcher(
		"33", //id
		null, //label
		false, //named
		"uninstall_vs_integration", // file name
		"uninstaller/uninstall_vs_integration"
		,false
	);
	public final static Launcher vsUninstallerApp = new Launcher(
		"811", //id
		null, //label
		false, //named
		"uninstall_vs_integration", // file name
		"Application/uninstaller/uninstall_vs_integration"
		,false
	);
	/**
	 * The update tool entries follow the product binaries' naming, with a spaced form, an
	 * underscore form and a second spaced form, each with an Application/ twin, but they have no
	 * "./" root form.
	 */
	public final static Launcher updateTool = new Launcher(
		"50", //id
		"Tools/Update Acme Modeler 14.1", //label
		true, //named
		"Acme Modeler Update", // file name
		"bin/Acme Modeler Update"
		,false
	);
	public final static Launcher updateToolApp = new Launcher(
		"812", //id
		"Tools/Update Acme Modeler 14.1", //label
		true, //named
		"Acme Modeler Update", // file name
		"Application/bin/Acme Modeler Update"
		,false
	);
	public final static Launcher updateNamed = new Launcher(
		"51", //id
		"Acme_Modeler_Update_14.1", //label
		true, //named
		"Acme_Modeler_Update", // file name
		"bin/Acme_Modeler_Update"
		,false
	);
	public final static Launcher updateNamedApp = new Launcher(
		"813", //id
		"Acme_Modeler_Update_14.1", //label
		true, //named
		"Acme_Modeler_Update", // file name
		"Application/bin/Acme_Modeler_Update"
		,false
	);
	public final static Launcher updateNamed2 = new Launcher(
		"52", //id
		"Acme Modeler Update 14.1", //label
		true, //named
		"Acme Modeler Update", // file name
		"bin/Acme Modeler Update"
		,false
	);
	public final static Launcher updateNamed2App = new Launcher(
		"814", //id
		"Acme Modeler Update 14.1", //label
		true, //named
		"Acme Modeler Update", // file name
		"Application/bin/Acme Modeler Update"
		,false
	);
	/**
	 * The synchronizer entries live under updatesynchronizer/ and are unnamed; the configuration
	 * and the synchronizer itself are separate files, each with its Application/ twin.
	 */
	public final static Launcher synchronizerConfig = new Launcher(
		"415", //id
		null, //label
		false, //named
		"UpdateSynchronizerConfiguration", // file name
		"updatesynchronizer/UpdateSynchronizerConfiguration"
		,false
	);
	public final static Launcher synchronizerConfigApp = new Launcher(
		"815", //id
		null, //label
		false, //named
		"UpdateSynchronizerConfiguration", // file name
		"Application/updatesynchronizer/UpdateSynchronizerConfiguration"
		,false
	);
	public final static Launcher synchronizer = new Launcher(
		"417", //id
		null, //label
		false, //named
		"UpdateSynchronizer", // file name
		"updatesynchronizer/UpdateSynchronizer"
		,false
	);
	public final static Launcher synchronizerApp = new Launcher(
		"816", //id
		null, //label
		false, //named
		"UpdateSynchronizer", // file name
		"Application/updatesynchronizer/UpdateSynchronizer"
		,false
	);
	/**
	 * The first selector pair is unnamed, while selectorNamed and selectorNamed2 carry versioned
	 * labels in underscore and spaced form.
	 */
	public final static Launcher selectorLauncher = new Launcher(
		"450", //id
		null, //label
		false, //named
		"Acme Modeler Product Selector", // file name
		"bin/Acme Modeler Product Selector"
		,false
	);
	public final static Launcher selectorLauncherApp = new Launcher(
		"817", //id
		null, //label
		false, //named
		"Acme Modeler Product Selector", // file name
		"Application/bin/Acme Modeler Product Selector"
		,false
	);
	public final static Launcher selectorNamed = new Launcher(
		"451", //id
		"Acme_Modeler_Product_Selector_14.1", //label
		true, //named
		"Acme_Modeler_Product_Selector", // file name
		"bin/Acme_Modeler_Product_Selector"
		,false
	);
	public final static Launcher selectorNamedApp = new Launcher(
		"818", //id
		"Acme_Modeler_Product_Selector_14.1", //label
		true, //named
		"Acme_Modeler_Product_Selector", // file name
		"Application/bin/Acme_Modeler_Product_Selector"
		,false
	);
	public final static Launcher selectorNamed2 = new Launcher(
		"421", //id
		"Acme Modeler Product Selector 14.1", //label
		true, //named
		"Acme Modeler Product Selector", // file name
		"bin/Acme Modeler Product Selector"
		,false
	);
	public final static Launcher selectorNamed2App = new Launcher(
		"819", //id
		"Acme Modeler Product Selector 14.1", //label
		true, //named
		"Acme Modeler Product Selector", // file name
		"Application/bin/Acme Modeler Product Selector"
		,false
	);
	public final static Launcher shapeLauncher = new Launcher(
		"458", //id
		null, //label
		false, //named
		"Acme Modeler Shape Editor", // file name
		"bin/Acme Modeler Shape Editor"
		,false
	);
	public final static Launcher shapeLauncherApp = new Launcher(
		"820", //id
		null, //label
		false, //named
		"Acme Modeler Shape Editor", // file name
		"Application/bin/Acme Modeler Shape Editor"
		,false
	);
	/**
	 * Though their field names end in Named, shapeNamed, shapeNamed2 and their Application twins
	 * pass false and a null label, as shapeLauncher does. shapeNamed2 repeats shapeLauncher's file
	 * name and path under a different id.
	 */
	public final static Launcher shapeNamed = new Launcher(
		"459", //id
		null, //label
		false, //named
		"Acme_Modeler_Shape_Editor", // file name
		"bin/Acme_Modeler_Shape_Editor"
		,false
	);
	public final static Launcher shapeNamedApp = new Launcher(
		"821", //id
		null, //label
		false, //named
		"Acme_Modeler_Shape_Editor", // file name
		"Application/bin/Acme_Modeler_Shape_Editor"
		,false
	);
	public final static Launcher shapeNamed2 = new Launcher(
		"423", //id
		null, //label
		false, //named
		"Acme Modeler Shape Editor", // file name
		"bin/Acme Modeler Shape Editor"
		,false
	);
	public final static Launcher shapeNamed2App = new Launcher(
		"822", //id
		null, //label
		false, //named
		"Acme Modeler Shape Editor", // file name
		"Application/bin/Acme Modeler Shape Editor"
		,false
	);
	/**
	 * The patch update launchers sit under resources/ rather than bin/ and are all unnamed;
	 * patchNamed2 and patchNamed2App repeat the first pair's file and paths with other ids.
	 */
	public final static Launcher patchLauncher = new Launcher(
		"1053", //id
		null, //label
		false, //named
		"Acme Modeler Patch Update", // file name
		"resources/Acme Modeler Patch Update"
		,false
	);
	public final static Launcher patchLauncherApp = new Launcher(
		"1059", //id
		null, //label
		false, //named
		"Acme Modeler Patch Update", // file name
		"Application/resources/Acme Modeler Patch Update"
		,false
	);
	public final static Launcher patchNamed = new Launcher(
		"1060", //id
		null, //label
		false, //named
		"Acme_Modeler_Patch_Update", // file name
		"resources/Acme_Modeler_Patch_Update"
		,false
	);
	public final static Launcher patchNamedApp = new Launcher(
		"1061", //id
		null, //label
		false, //named
		"Acme_Modeler_Patch_Update", // file name
		"Application/resources/Acme_Modeler_Patch_Update"
		,false
	);
	public final static Launcher patchNamed2 = new Launcher(
		"1062", //id
		null, //label
		false, //named
		"Acme Modeler Patch Update", // file name
		"resources/Acme Modeler Patch Update"
		,false
	);
	public final static Launcher patchNamed2App = new Launcher(
		"1063", //id
		null, //label
		false, //named
		"Acme Modeler Patch Update", // file name
		"Application/resources/Acme Modeler Patch Update"
		,false
	);
	
	/**
	 * Static initialization runs top to bottom, so this array must follow every launcher field it
	 * names, or it would hold nulls. It lists all 64 launchers in declaration order, and each id
	 * string appears once.
	 */
	public final static Launcher[] launchers = {
		uninstaller,
		productBinary,
		productBinaryApp,
		productBinaryRoot,
		productUnderscore,
		productUnderscoreApp,
		productUnderscoreRoot,
		productAlt,
		productAltApp,
		productAltRoot,
		ecLauncher,
		ecLauncherApp,
		ecLauncherNamed,
		ecLauncherNamedApp,
		nbLauncher,
		nbLauncherApp,
		nbLauncherNamed,
		nbLauncherNamedApp,
		nbLauncherNamed2,
		nbLauncherNamed2App,
		ijLauncher,
		ijLauncherApp,
		ijLauncherNamed,
		ijLauncherNamedApp,
		ijLauncherNamed2,
		ijLauncherNamed2App,
		vsLauncher,
		vsLauncherApp,
		ecUninstaller,
		ecUninstallerApp,
		nbUninstaller,
		nbUninstallerApp,
		ijUninstaller,
		ijUninstallerApp,
		vsUninstaller,
		vsUninstallerApp,
		updateTool,
		updateToolApp,
		updateNamed,
		updateNamedApp,
		updateNamed2,
		updateNamed2App,
		synchronizerConfig,
		synchronizerConfigApp,
		synchronizer,
		synchronizerApp,
		selectorLauncher,
		selectorLauncherApp,
		selectorNamed,
		selectorNamedApp,
		selectorNamed2,
		selectorNamed2App,
		shapeLauncher,
		shapeLauncherApp,
		shapeNamed,
		shapeNamedApp,
		shapeNamed2,
		shapeNamed2App,
		patchLauncher,
		patchLauncherApp,
		patchNamed,
		patchNamedApp,
		patchNamed2,
		patchNamed2App,
	};
	
	/**
	 * Like getProperties, returns the shared static array itself rather than a copy.
	 */
	public Launcher[] getLaunchers() {
		return launchers;
	}
}
