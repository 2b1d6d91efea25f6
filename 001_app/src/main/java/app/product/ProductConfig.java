/*
 * Provides the fixed product data for one build as static constants: key/value properties
 * collected into the settings array, and launcher records collected into the launchers array,
 * which getSettings and getLaunchers hand out through the ProductCatalog interface. Nothing is
 * computed, and every name, path and version number is a literal. As a result, the same version
 * string recurs across properties, launcher descriptions and getFullName, and each copy must be
 * edited by hand. The two arrays are built from the fields above them, which relies on Java
 * running static initializers top to bottom. No shown method changes any state, and no call order
 * is needed beyond class loading.
 */
package app.product;

/**
 * Each ProductProperty pairs a key with a value. Keys are upper case with underscores, except the
 * two dotted sys. keys near the end. Where a property has a NoSpace twin, its value is the same
 * text with every space replaced by an underscore, as with productName and productNameNoSpace.
 */
public class ProductConfig implements ProductCatalog {

	public final static ProductProperty productName = new ProductProperty("PRODUCT_NAME",
			"Acme Modeler CE");

	public final static ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE",
			"Acme_Modeler_CE");

	/**
	 * productVersion, vpumlVersion and sysVersion all hold the same literal, and that number is
	 * also written into sysFullName, getFullName and many launcher descriptions. Nothing links
	 * these copies, so a version change must touch every one of them.
	 */
	public final static ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION", "14.1");

	public final static ProductProperty brandName = new ProductProperty("BRAND_NAME", "Acme Modeler");

	public final static ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE",
			"Acme_Modeler");

	public final static ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE",
			"Acme Modeler Update");

	public final static ProductProperty runProductUpdateNoSpace = new ProductProperty(
			"RUN_PRODUCT_UPDATE_NO_SPACE", "Acme_Modeler_Update");

	/**
	 * runVpuml carries the same value as brandName, and its NoSpace twin matches brandNameNoSpace.
	 * They are separate keys, so changing one leaves the other as it is.
	 */
	public final static ProductProperty runVpuml = new ProductProperty("RUN_VPUML", "Acme Modeler");

	public final static ProductProperty runVpumlNoSpace = new ProductProperty("RUN_VPUML_NO_SPACE",
			"Acme_Modeler");

	/**
	 * The four suffixed runVpuml properties (Ec, Nb, Ij, Vs) hold script names that reappear as
	 * the name argument of the matching launcher entries further down; for example, runVpumlEc's
	 * value is the name used by eclipseLauncher. Keep both in step when renaming.
	 */
	public final static ProductProperty runVpumlEc = new ProductProperty("RUN_VPUML_EC",
			"run_vp_integration_ec");

	public final static ProductProperty runVpumlNb = new ProductProperty("RUN_VPUML_NB",
			"run_vp_integration_nb");

	public final static ProductProperty runVpumlIj = new ProductProperty("RUN_VPUML_IJ",
			"run_vp_integration_ij");

	public final static ProductProperty runVpumlVs = new ProductProperty("RUN_VPUML_VS",
			"run_vp_integration_vs");

	/**
	 * The uninstall properties follow the same pairing: each value equals the name of the
	 * uninstaller launcher with the same suffix, such as uninstallEc and eclipseUninstaller. They
	 * are declared in the order Ec, Ij, Nb, Vs, and the settings array keeps that order.
	 */
	public final static ProductProperty uninstallEc = new ProductProperty("UNINSTALL_EC",
			"uninstall_ec_integration");

	public final static ProductProperty uninstallIj = new ProductProperty("UNINSTALL_IJ",
			"uninstall_ij_integration");

	public final static ProductProperty uninstallNb = new ProductProperty("UNINSTALL_NB",
			"uninstall_nb_integration");

	public final static ProductProperty uninstallVs = new ProductProperty("UNINSTALL_VS",
			"uninstall_vs_integration");

	/**
	 * productSelector's value equals the name field of selectorLauncher and its Application twin.
	 */
	public final static ProductProperty productSelector = new ProductProperty("PRODUCT_SELECTOR",
			"Acme Modeler Product Selector");

	public final static ProductProperty productSelectorNoSpace = new ProductProperty(
			"PRODUCT_SELECTOR_NO_SPACE", "Acme_Modeler_Product_Selector");

	public final static ProductProperty shapeEditor = new ProductProperty("SHAPE_EDITOR", "Shape Editor");

	public final static ProductProperty shapeEditorNoSpace = new ProductProperty("SHAPE_EDITOR_NO_SPACE",
			"Shape_Editor");

	public final static ProductProperty company = new ProductProperty("COMPANY",
			"Example Software Corp.");

	public final static ProductProperty comUrl = new ProductProperty("COM_URL",
			"https://www.modeler.example");

	public final static ProductProperty vpumlVersion = new ProductProperty("VPUML_VERSION", "14.1");
	
	/**
	 * runPatchUpdate's value equals the name used by patchUpdateLauncher, whose path lies under
	 * resources/ rather than bin/.
	 */
	public final static ProductProperty runPatchUpdate = new ProductProperty("RUN_PATCH_UPDATE",
			"Acme Modeler Patch Update");

	public final static ProductProperty runPatchUpdateNoSpace = new ProductProperty(
			"RUN_PATCH_UPDATE_NO_SPACE", "Acme_Modeler_Patch_Update");
	
	/**
	 * The value is a JVM option string: -Xmx1024m sets the maximum heap size to 1024 megabytes for
	 * the process that receives it.
	 */
	public final static ProductProperty xmx = new ProductProperty("XMX", "-Xmx1024m");
	
	/**
	 * vpLauncherVersion holds its own number, separate from the other version properties, and is
	 * not derived from them.
	 */
	public final static ProductProperty vpLauncherVersion = new ProductProperty("VP_LAUNCHER_VERSION", "13.1");

	/**
	 * The last two keys use a dotted lower-case form instead of the upper-case underscore form
	 * used by the others. sysFullName repeats exactly the string returned by getFullName.
	 */
	public final static ProductProperty sysVersion = new ProductProperty("sys.version", "14.1");
	
	public final static ProductProperty sysFullName = new ProductProperty("sys.fullName", "Acme Modeler CE 14.1");

	/**
	 * Lists every property declared above exactly once, in declaration order, and that order is
	 * what callers of getSettings see. This initializer must stay below all of them, because Java
	 * rejects reading a static field by simple name before its declaration.
	 */
	public final static ProductProperty[] settings = new ProductProperty[] { productName, productNameNoSpace, productVersion,
			brandName, brandNameNoSpace, runProductUpdate, runProductUpdateNoSpace, runVpuml, runVpumlNoSpace,
			runVpumlEc, runVpumlNb, runVpumlIj, runVpumlVs, uninstallEc, uninstallIj, uninstallNb, uninstallVs,
			productSelector, productSelectorNoSpace, shapeEditor, shapeEditorNoSpace, company, comUrl,
			vpumlVersion, runPatchUpdate, runPatchUpdateNoSpace, xmx, vpLauncherVersion, sysVersion, sysFullName };

	/**
	 * All Launcher entries share one argument layout: an id string, an optional description, a
	 * flag, a name and a relative path, then a final flag. In every entry the first flag is true
	 * exactly when the description is non-null, and the last argument is false throughout. This
	 * description, like updateLauncher's, starts with a Tools/ segment.
	 */
	public final static Launcher uninstallerMain = new Launcher("uninstaller", "Tools/Uninstall Acme Modeler CE 14.1",
			true, "uninstall", "uninstaller/uninstall", false);

	/**
	 * The main launcher comes in a spaces family and an underscore family of the name. Each family
	 * has a bin/ entry, an Application/bin/ twin with its own id, and a ./ entry that has no
	 * Application twin.
	 */
	public final static Launcher vpLauncherSpaces = new Launcher("3", "Acme Modeler 14.1", true,
			"Acme Modeler", "bin/Acme Modeler", false);

	public final static Launcher vpLauncherAppSpaces = new Launcher("795", "Acme Modeler 14.1", true,
			"Acme Modeler", "Application/bin/Acme Modeler", false);

	public final static Launcher vpLauncherDotSpaces = new Launcher("924", "Acme Modeler 14.1", true,
			"Acme Modeler", "./Acme Modeler", false);

	public final static Launcher vpLauncherUnderscore = new Launcher("4", "Acme_Modeler_14.1", true,
			"Acme_Modeler", "bin/Acme_Modeler", false);

	public final static Launcher vpLauncherAppUnderscore = new Launcher("796", "Acme_Modeler_14.1", true,
			"Acme_Modeler", "Application/bin/Acme_Modeler", false);

	public final static Launcher vpLauncherDotUnderscore = new Launcher("929", "Acme_Modeler_14.1", true,
			"Acme_Modeler", "./Acme_Modeler", false);

	/**
	 * The Alt entries repeat vpLauncherSpaces, vpLauncherAppSpaces and vpLauncherDotSpaces field
	 * for field, so only the id distinguishes each from its counterpart.
	 */
	public final static Launcher vpLauncherSpacesAlt = new Launcher("5", "Acme Modeler 14.1", true,
			"Acme Modeler", "bin/Acme Modeler", false);

	public final static Launcher vpLauncherAppSpacesAlt = new Launcher("797", "Acme Modeler 14.1", true,
			"Acme Modeler", "Application/bin/Acme Modeler", false);

	public final static Launcher vpLauncherDotSpacesAlt = new Launcher("930", "Acme Modeler 14.1", true,
			"Acme Modeler", "./Acme Modeler", false);

	/**
	 * Each integration group (ec, nb, ij) has a plain entry with no description and a WithDesc
	 * entry, each in a launcher/ and an Application/launcher/ form. The WithDesc descriptions use
	 * underscores.
	 */
	public final static Launcher eclipseLauncher = new Launcher("17", null, false, "run_vp_integration_ec",
			"launcher/run_vp_integration_ec", false);

	public final static Launcher eclipseLauncherApp = new Launcher("798", null, false,
			"run_vp_integration_ec", "Application/launcher/run_vp_integration_ec", false);

	public final static Launcher eclipseLauncherWithDesc = new Launcher("18",
			"Acme_Modeler_for_Eclipse_14.1", true, "run_vp_integration_ec",
			"launcher/run_vp_integration_ec", false);

	public final static Launcher eclipseLauncherAppWithDesc = new Launcher("799",
			"Acme_Modeler_for_Eclipse_14.1", true, "run_vp_integration_ec",
			"Application/launcher/run_vp_integration_ec", false);

	public final static Launcher netBeansLauncher = new Launcher("19", null, false, "run_vp_integration_nb",
			"launcher/run_vp_integration_nb", false);

	public final static Launcher netBeansLauncherApp = new Launcher("801", null, false,
			"run_vp_integration_nb", "Application/launcher/run_vp_integration_nb", false);

	public final static Launcher netBeansLauncherWithDesc = new Launcher("20",
			"Acme_Modeler_for_NetBeans_14.1", true, "run_vp_integration_nb",
			"launcher/run_vp_integration_nb", false);

	public final static Launcher netBeansLauncherAppWithDesc = new Launcher("802",
			"Acme_Modeler_for_NetBeans_14.1", true, "run_vp_integration_nb",
			"Application/launcher/run_vp_integration_nb", false);

	/**
	 * The nb and ij groups add a Desc pair whose descriptions use spaces instead of underscores,
	 * while pointing at the same script paths as the other entries of their group.
	 */
	public final static Launcher netBeansLauncherDesc = new Launcher("25", "Acme Modeler for NetBeans 14.1",
			true, "run_vp_integration_nb", "launcher/run_vp_integration_nb", false);

	public final static Launcher netBeansLauncherAppDesc = new Launcher("803",
			"Acme Modeler for NetBeans 14.1", true, "run_vp_integration_nb",
			"Application/launcher/run_vp_integration_nb", false);

	public final static Launcher intelliJLauncher = new Launcher("21", null, false, "run_vp_integration_ij",
			"launcher/run_vp_integration_ij", false);

	public final static Launcher intelliJLauncherApp = new Launcher("804", null, false,
			"run_vp_integration_ij", "Application/launcher/run_vp_integration_ij", false);

	public final static Launcher intelliJLauncherWithDesc = new Launcher("22", "Acme_Modeler_for_IntelliJ_14.1",
			true, "run_vp_integration_ij", "launcher/run_vp_integration_ij", false);

	public final static Launcher intelliJLauncherAppWithDesc = new Launcher("805", "Acme_Modeler_for_IntelliJ_14.1",
			true, "run_vp_integration_ij", "Application/launcher/run_vp_integration_ij", false);

	public final static Launcher intelliJLauncherDesc = new Launcher("26", "Acme Modeler for IntelliJ 14.1", true,
			"run_vp_integration_ij", "launcher/run_vp_integration_ij", false);

	public final static Launcher intelliJLauncherAppDesc = new Launcher("806", "Acme Modeler for IntelliJ 14.1",
			true, "run_vp_integration_ij", "Application/launcher/run_vp_integration_ij", false);

	/**
	 * The vs group has only the two entries without a description.
	 */
	public final static Launcher visualStudioLauncher = new Launcher("23", null, false, "run_vp_integration_vs",
			"launcher/run_vp_integration_vs", false);

	public final static Launcher visualStudioLauncherApp = new Launcher("807", null,
			false, "run_vp_integration_vs", "Application/launcher/run_vp_integration_vs", false);

	/**
	 * Uninstaller entries for the four integrations live under uninstaller/, each with an
	 * Application/ twin, and none carries a description.
	 */
	public final static Launcher eclipseUninstaller = new Launcher("30", null, false, "uninstall_ec_integration",
			"uninstaller/uninstall_ec_integration", false);

	public final static Launcher eclipseUninstallerApp = new Launcher("808", null, false,
			"uninstall_ec_integration", "Application/uninstaller/uninstall_ec_integration", false);

	public final static Launcher netBeansUninstaller = new Launcher("31", null, false, "uninstall_nb_integration",
			"uninstaller/uninstall_nb_integration", false);

	public final static Launcher netBeansUninstallerApp = new Launcher("809", null, false,
			"uninstall_nb_integration", "Application/uninstaller/uninstall_nb_integration", false);

	public final static Launcher intelliJUninstaller = new Launcher("32", null, false, "uninstall_ij_integration",
			"uninstaller/uninstall_ij_integration", false);

	public final static Launcher intelliJUninstallerApp = new Launcher("810", null, false,
			"uninstall_ij_integration", "Application/uninstaller/uninstall_ij_integration", false);

	public final static Launcher visualStudioUninstaller = new Launcher("33", null, false,
			"uninstall_vs_integration", "uninstaller/uninstall_vs_integration", false);

	public final static Launcher visualStudioUninstallerApp = new Launcher("811", null, false,
			"uninstall_vs_integration", "Application/uninstaller/uninstall_vs_integration", false);

	/**
	 * The update launchers mirror the main launcher's spaces, underscore and Alt families, but
	 * have no ./ variant. Unlike vpLauncherSpacesAlt, updateLauncherAlt differs from its plain
	 * entry in its description as well as its id.
	 */
	public final static Launcher updateLauncher = new Launcher("50", "Tools/Update Acme Modeler CE 14.1",
			true, "Acme Modeler Update",
			"bin/Acme Modeler Update", false);

	public final static Launcher updateLauncherApp = new Launcher("812", "Tools/Update Acme Modeler CE 14.1",
			true, "Acme Modeler Update",
			"Application/bin/Acme Modeler Update", false);

	public final static Launcher updateLauncherUnderscore = new Launcher("51", "Acme_Modeler_Update_14.1",
			true, "Acme_Modeler_Update",
			"bin/Acme_Modeler_Update", false);

	public final static Launcher updateLauncherAppUnderscore = new Launcher("813", "Acme_Modeler_Update_14.1",
			true, "Acme_Modeler_Update",
			"Application/bin/Acme_Modeler_Update", false);

	public final static Launcher updateLauncherAlt = new Launcher("52", "Acme Modeler Update 14.1",
			true, "Acme Modeler Update",
			"bin/Acme Modeler Update", false);

	public final static Launcher updateLauncherAppAlt = new Launcher("814", "Acme Modeler Update 14.1",
			true, "Acme Modeler Update",
			"Application/bin/Acme Modeler Update", false);

	/**
	 * Synchronizer entries live under updatesynchronizer/ rather than bin/ and have no
	 * descriptions.
	 */
	public final static Launcher synchronizerConfig = new Launcher("415", null, false,
			"UpdateSynchronizerConfiguration", "updatesynchronizer/UpdateSynchronizerConfiguration", false);

	public final static Launcher synchronizerConfigApp = new Launcher("815", null, false,
			"UpdateSynchronizerConfiguration", "Application/updatesynchronizer/UpdateSynchronizerConfiguration",
			false);

	public final static Launcher synchronizer = new Launcher("417", null, false, "UpdateSynchronizer",
			"updatesynchronizer/UpdateSynchronizer", false);

	public final static Launcher synchronizerApp = new Launcher("816", null, false, "UpdateSynchronizer",
			"Application/updatesynchronizer/UpdateSynchronizer", false);

	/**
	 * The plain selector pair has no description, while the Underscore and Alt pairs carry one. So
	 * selectorLauncherAlt differs from selectorLauncher in both description and id.
	 */
	public final static Launcher selectorLauncher = new Launcher("450", null, false,
			"Acme Modeler Product Selector", "bin/Acme Modeler Product Selector", false);

	public final static Launcher selectorLauncherApp = new Launcher("817", null, false,
			"Acme Modeler Product Selector", "Application/bin/Acme Modeler Product Selector", false);

	public final static Launcher selectorLauncherUnderscore = new Launcher("451",
			"Acme_Modeler_Product_Selector_14.1", true, "Acme_Modeler_Product_Selector",
			"bin/Acme_Modeler_Product_Selector", false);

	public final static Launcher selectorLauncherAppUnderscore = new Launcher("818",
			"Acme_Modeler_Product_Selector_14.1", true, "Acme_Modeler_Product_Selector",
			"Application/bin/Acme_Modeler_Product_Selector", false);

	public final static Launcher selectorLauncherAlt = new Launcher("421",
			"Acme Modeler Product Selector 14.1", true, "Acme Modeler Product Selector",
			"bin/Acme Modeler Product Selector", false);

	public final static Launcher selectorLauncherAppAlt = new Launcher("819",
			"Acme Modeler Product Selector 14.1", true, "Acme Modeler Product Selector",
			"Application/bin/Acme Modeler Product Selector", false);

	/**
	 * None of the six shape editor entries has a description, and the Alt pair repeats the plain
	 * pair except for the id.
	 */
	public final static Launcher shapeEditorLauncher = new Launcher("458", null, false,
			"Acme Modeler Shape Editor", "bin/Acme Modeler Shape Editor", false);

	public final static Launcher shapeEditorLauncherApp = new Launcher("820", null, false,
			"Acme Modeler Shape Editor", "Application/bin/Acme Modeler Shape Editor", false);

	public final static Launcher shapeEditorLauncherUnderscore = new Launcher("459", null, false,
			"Acme_Modeler_Shape_Editor", "bin/Acme_Modeler_Shape_Editor", false);

	public final static Launcher shapeEditorLauncherAppUnderscore = new Launcher("821", null, false,
			"Acme_Modeler_Shape_Editor", "Application/bin/Acme_Modeler_Shape_Editor", false);

	public final static Launcher shapeEditorLauncherAlt = new Launcher("423", null, false,
			"Acme Modeler Shape Editor", "bin/Acme Modeler Shape Editor", false);

	public final static Launcher shapeEditorLauncherAppAlt = new Launcher("822", null, false,
			"Acme Modeler Shape Editor", "Application/bin/Acme Modeler Shape Editor", false);

	/**
	 * Patch update entries sit under resources/ and follow the same plain, Underscore and Alt
	 * scheme, with the Alt pair again differing only in id.
	 */
	public final static Launcher patchUpdateLauncher = new Launcher("1053", null, false,
			"Acme Modeler Patch Update", "resources/Acme Modeler Patch Update", false);

	public final static Launcher patchUpdateLauncherApp = new Launcher("1059", null, false,
			"Acme Modeler Patch Update", "Application/resources/Acme Modeler Patch Update", false);

	public final static Launcher patchUpdateLauncherUnderscore = new Launcher("1060", null, false,
			"Acme_Modeler_Patch_Update", "resources/Acme_Modeler_Patch_Update", false);

	public final static Launcher patchUpdateLauncherAppUnderscore = new Launcher("1061", null, false,
			"Acme_Modeler_Patch_Update", "Application/resources/Acme_Modeler_Patch_Update", false);

	public final static Launcher patchUpdateLauncherAlt = new Launcher("1062", null, false,
			"Acme Modeler Patch Update", "resources/Acme Modeler Patch Update", false);

	public final static Launcher patchUpdateLauncherAppAlt = new Launcher("1063", null, false,
			"Acme Modeler Patch Update", "Application/resources/Acme Modeler Patch Update", false);

	/**
	 * Collects every launcher declared above exactly once, in declaration order: main, integration
	 * launchers, integration uninstallers, update, synchronizer, selector, shape editor and patch
	 * update. Like settings, it must come after the fields it names. A new Launcher constant is
	 * not returned by getLaunchers unless it is also listed here.
	 */
	public final static Launcher[] launchers = new Launcher[] { uninstallerMain, vpLauncherSpaces,
			vpLauncherAppSpaces, vpLauncherDotSpaces, vpLauncherUnderscore, vpLauncherAppUnderscore,
			vpLauncherDotUnderscore, vpLauncherSpacesAlt, vpLauncherAppSpacesAlt, vpLauncherDotSpacesAlt,
			eclipseLauncher, eclipseLauncherApp, eclipseLauncherWithDesc, eclipseLauncherAppWithDesc,
			netBeansLauncher, netBeansLauncherApp, netBeansLauncherWithDesc, netBeansLauncherAppWithDesc,
			netBeansLauncherDesc, netBeansLauncherAppDesc, intelliJLauncher, intelliJLauncherApp,
			intelliJLauncherWithDesc, intelliJLauncherAppWithDesc, intelliJLauncherDesc,
			intelliJLauncherAppDesc, visualStudioLauncher, visualStudioLauncherApp, eclipseUninstaller,
			eclipseUninstallerApp, netBeansUninstaller, netBeansUninstallerApp, intelliJUninstaller,
			intelliJUninstallerApp, visualStudioUninstaller, visualStudioUninstallerApp, updateLauncher,
			updateLauncherApp, updateLauncherUnderscore, updateLauncherAppUnderscore, updateLauncherAlt,
			updateLauncherAppAlt, synchronizerConfig, synchronizerConfigApp, synchronizer, synchronizerApp,
			selectorLauncher, selectorLauncherApp, selectorLauncherUnderscore,
			selectorLauncherAppUnderscore, selectorLauncherAlt, selectorLauncherAppAlt, shapeEditorLauncher,
			shapeEditorLauncherApp, shapeEditorLauncherUnderscore, shapeEditorLauncherAppUnderscore,
			shapeEditorLauncherAlt, shapeEditorLauncherAppAlt, patchUpdateLauncher, patchUpdateLauncherApp,
			patchUpdateLauncherUnderscore, patchUpdateLauncherAppUnderscore, patchUpdateLauncherAlt,
			patchUpdateLauncherAppAlt };

	/**
	 * Returns a literal rather than reading sysFullName, so the two strings must be kept equal by
	 * hand. Because the method is final, subclasses cannot override it.
	 */
	public final String getFullName() {
		return "Acme Modeler CE 14.1";
	}

	/**
	 * Returns the shared static array itself, so every call yields the same instance. The final
	 * modifier on the field only fixes the reference, so an element written by one caller would be
	 * seen by all others.
	 */
	public Launcher[] getLaunchers() {
		return launchers;
	}

	/**
	 * Works the same way as getLaunchers: the one settings array instance is handed out directly
	 * on each call.
	 */
	public ProductProperty[] getSettings() {
		return settings;
	}
}
