package app.product;

import app.platform.Platform;

/**
 * Holds one instance of each catalog and, in its static block, gives their launchers type names.
 * Each call pairs a type with a Platform test, so the spaced, underscore and alternate variants of
 * one launcher are each bound to Windows, Linux or Mac; uninstallers get true.
 */
public class LauncherRegistry {
	public static final FullProductConfig primaryHandler = new FullProductConfig();
	public static final ProductConfig secondaryHandler = new ProductConfig();
	public static final ViewerConfig tertiaryHandler = new ViewerConfig();
	public static final ArchiMetricProduct quaternaryHandler = new ArchiMetricProduct();
	public static final AgilianProduct quinaryHandler = new AgilianProduct();
	public static final LogizianProduct senaryHandler = new LogizianProduct();
	public static final BpvaPartnerProduct septenaryHandler = new BpvaPartnerProduct();

	/**
	 * Callers iterating handlers see catalogs in this order; a catalog missing from this array is
	 * not reached through it.
	 */
	public static final ProductCatalog[] handlers = {
		primaryHandler,
		secondaryHandler,
		tertiaryHandler,
		quaternaryHandler,
		quinaryHandler,
		senaryHandler,
		septenaryHandler
	};

	/**
	 * Maps shape editor ids 458, 459 and 423 onto 477, 478 and 479, the ids the catalogs declare.
	 * Any other id, including null, comes back unchanged because the literal is the receiver of
	 * equals.
	 */
	public static String remapShapeEditorId(String rawId) {
		if("458".equals(rawId)) {
			return "477";
		}
		if("459".equals(rawId)) {
			return "478";
		}
		if("423".equals(rawId)) {
			return "479";
		}
		return rawId;
	}

	/**
	 * Prefixes the four generic type names with bpva_, e.g. vpupdate becomes bpva_vpupdate;
	 * unlisted ids and null pass through. Its outputs match the types given to senaryHandler
	 * below.
	 */
	public static String toBpvaName(String rawId) {
		if("vpuml_launcher".equals(rawId)) {
			return "bpva_launcher";
		}
		if("vpupdate".equals(rawId)) {
			return "bpva_vpupdate";
		}
		if("vpsuite_uninstall".equals(rawId)) {
			return "bpva_uninstall";
		}
		if("product-selector".equals(rawId)) {
			return "bpva_product-selector";
		}
		return rawId;
	}

	/**
	 * Same mapping with the ag_ prefix, e.g. vpuml_launcher becomes ag_launcher, matching the
	 * types given to quinaryHandler; unlisted names such as vpumlec_launcher and null pass
	 * through.
	 */
	public static String toAgilianName(String rawId) {
		if("vpuml_launcher".equals(rawId)) {
			return "ag_launcher";
		}
		if("vpupdate".equals(rawId)) {
			return "ag_vpupdate";
		}
		if("vpsuite_uninstall".equals(rawId)) {
			return "ag_uninstall";
		}
		if("product-selector".equals(rawId)) {
			return "ag_product-selector";
		}
		return rawId;
	}

	static {
		// Java runs static initializers in textual order, so this block must stay below the
		// handler fields it uses. It runs once, reading Platform when the class initializes.
		primaryHandler.updateTool.setLauncherType("vpupdate", Platform.isWindows());
		primaryHandler.updateNamed.setLauncherType("vpupdate", Platform.isLinux());
		primaryHandler.updateNamed2.setLauncherType("vpupdate", Platform.isMac());
		primaryHandler.updateToolApp.setLauncherType("vpupdate", Platform.isWindows());
		primaryHandler.updateNamedApp.setLauncherType("vpupdate", Platform.isLinux());
		primaryHandler.updateNamed2App.setLauncherType("vpupdate", Platform.isMac());
		primaryHandler.uninstaller.setLauncherType("vpsuite_uninstall", true);
		primaryHandler.productBinary.setLauncherType("vpuml_launcher", Platform.isWindows());
		primaryHandler.productUnderscore.setLauncherType("vpuml_launcher", Platform.isLinux());
		primaryHandler.productAlt.setLauncherType("vpuml_launcher", Platform.isMac());
		primaryHandler.productBinaryApp.setLauncherType("vpuml_launcher", Platform.isWindows());
		primaryHandler.productUnderscoreApp.setLauncherType("vpuml_launcher", Platform.isLinux());
		primaryHandler.productAltApp.setLauncherType("vpuml_launcher", Platform.isMac());
		// The vpumlec_launcher entries are typed on Linux only; no Windows or Mac variant gets
		// this type.
		primaryHandler.ecLauncherNamed.setLauncherType("vpumlec_launcher", Platform.isLinux());
		primaryHandler.ecLauncherNamedApp.setLauncherType("vpumlec_launcher", Platform.isLinux());
		primaryHandler.nbLauncherNamed.setLauncherType("vpumlnb_launcher", Platform.isLinux());
		primaryHandler.nbLauncherNamed2.setLauncherType("vpumlnb_launcher", Platform.isMac());
		primaryHandler.nbLauncherNamedApp.setLauncherType("vpumlnb_launcher", Platform.isLinux());
		primaryHandler.nbLauncherNamed2App.setLauncherType("vpumlnb_launcher", Platform.isMac());
		primaryHandler.ijLauncherNamed.setLauncherType("vpumlij_launcher", Platform.isLinux());
		primaryHandler.ijLauncherNamed2.setLauncherType("vpumlij_launcher", Platform.isMac());
		primaryHandler.ijLauncherNamedApp.setLauncherType("vpumlij_launcher", Platform.isLinux());
		primaryHandler.ijLauncherNamed2App.setLauncherType("vpumlij_launcher", Platform.isMac());
		primaryHandler.selectorNamed.setLauncherType("product-selector", Platform.isLinux());
		primaryHandler.selectorNamed2.setLauncherType("product-selector", Platform.isMac());
		primaryHandler.selectorNamedApp.setLauncherType("product-selector", Platform.isLinux());
		primaryHandler.selectorNamed2App.setLauncherType("product-selector", Platform.isMac());

		secondaryHandler.updateLauncher.setLauncherType("vpupdate", Platform.isWindows());
		secondaryHandler.updateLauncherUnderscore.setLauncherType("vpupdate", Platform.isLinux());
		secondaryHandler.updateLauncherAlt.setLauncherType("vpupdate", Platform.isMac());
		secondaryHandler.updateLauncherApp.setLauncherType("vpupdate", Platform.isWindows());
		secondaryHandler.updateLauncherAppUnderscore.setLauncherType("vpupdate", Platform.isLinux());
		secondaryHandler.updateLauncherAppAlt.setLauncherType("vpupdate", Platform.isMac());
		// This handler's uninstaller uses vpumlce_uninstall, and tertiaryHandler uses
		// vpumlve_uninstall, unlike the vpsuite_uninstall shared by primaryHandler and
		// quaternaryHandler.
		secondaryHandler.uninstallerMain.setLauncherType("vpumlce_uninstall", true);
		secondaryHandler.vpLauncherSpaces.setLauncherType("vpuml_launcher", Platform.isWindows());
		secondaryHandler.vpLauncherUnderscore.setLauncherType("vpuml_launcher", Platform.isLinux());
		secondaryHandler.vpLauncherSpacesAlt.setLauncherType("vpuml_launcher", Platform.isMac());
		secondaryHandler.vpLauncherAppSpaces.setLauncherType("vpuml_launcher", Platform.isWindows());
		secondaryHandler.vpLauncherAppUnderscore.setLauncherType("vpuml_launcher", Platform.isLinux());
		secondaryHandler.vpLauncherAppSpacesAlt.setLauncherType("vpuml_launcher", Platform.isMac());
		// Eclipse launchers are typed on Linux only, NetBeans and IntelliJ launchers on Linux and
		// Mac.
		secondaryHandler.eclipseLauncherWithDesc.setLauncherType("vpumlec_launcher", Platform.isLinux());
		secondaryHandler.eclipseLauncherAppWithDesc.setLauncherType("vpumlec_launcher", Platform.isLinux());
		secondaryHandler.netBeansLauncherWithDesc.setLauncherType("vpumlnb_launcher", Platform.isLinux());
		secondaryHandler.netBeansLauncherDesc.setLauncherType("vpumlnb_launcher", Platform.isMac());
		secondaryHandler.netBeansLauncherAppWithDesc.setLauncherType("vpumlnb_launcher", Platform.isLinux());
		secondaryHandler.netBeansLauncherAppDesc.setLauncherType("vpumlnb_launcher", Platform.isMac());
		secondaryHandler.intelliJLauncherWithDesc.setLauncherType("vpumlij_launcher", Platform.isLinux());
		secondaryHandler.intelliJLauncherDesc.setLauncherType("vpumlij_launcher", Platform.isMac());
		secondaryHandler.intelliJLauncherAppWithDesc.setLauncherType("vpumlij_launcher", Platform.isLinux());
		secondaryHandler.intelliJLauncherAppDesc.setLauncherType("vpumlij_launcher", Platform.isMac());
		secondaryHandler.selectorLauncherUnderscore.setLauncherType("product-selector", Platform.isLinux());
		secondaryHandler.selectorLauncherAlt.setLauncherType("product-selector", Platform.isMac());
		secondaryHandler.selectorLauncherAppUnderscore.setLauncherType("product-selector", Platform.isLinux());
		secondaryHandler.selectorLauncherAppAlt.setLauncherType("product-selector", Platform.isMac());

		tertiaryHandler.updateTool.setLauncherType("vpupdate", Platform.isWindows());
		tertiaryHandler.updateNamed.setLauncherType("vpupdate", Platform.isLinux());
		tertiaryHandler.updateNamed2.setLauncherType("vpupdate", Platform.isMac());
		tertiaryHandler.updateToolApp.setLauncherType("vpupdate", Platform.isWindows());
		tertiaryHandler.updateNamedApp.setLauncherType("vpupdate", Platform.isLinux());
		tertiaryHandler.updateNamed2App.setLauncherType("vpupdate", Platform.isMac());
		tertiaryHandler.uninstaller.setLauncherType("vpumlve_uninstall", true);
		tertiaryHandler.viewerBinary.setLauncherType("vpuml_launcher", Platform.isWindows());
		tertiaryHandler.viewerUnderscore.setLauncherType("vpuml_launcher", Platform.isLinux());
		tertiaryHandler.viewerAlt.setLauncherType("vpuml_launcher", Platform.isMac());
		tertiaryHandler.viewerBinaryApp.setLauncherType("vpuml_launcher", Platform.isWindows());
		tertiaryHandler.viewerUnderscoreApp.setLauncherType("vpuml_launcher", Platform.isLinux());
		tertiaryHandler.viewerAltApp.setLauncherType("vpuml_launcher", Platform.isMac());

		// ArchiMetric keeps the untransformed type names; only the three catalogs below get
		// prefixed ones.
		quaternaryHandler.updateLauncher.setLauncherType("vpupdate", Platform.isWindows());
		quaternaryHandler.updateLauncherUnderscore.setLauncherType("vpupdate", Platform.isLinux());
		quaternaryHandler.updateLauncherSpaced.setLauncherType("vpupdate", Platform.isMac());
		quaternaryHandler.uninstallerLauncher.setLauncherType("vpsuite_uninstall", true);
		quaternaryHandler.standardLauncher.setLauncherType("vpuml_launcher", Platform.isWindows());
		quaternaryHandler.underscoreLauncher.setLauncherType("vpuml_launcher", Platform.isLinux());
		quaternaryHandler.spacedLauncher.setLauncherType("vpuml_launcher", Platform.isMac());

		// These are the toAgilianName outputs; selector 450 and the synchronizer and shape editor
		// launchers get no type.
		quinaryHandler.updateLauncher.setLauncherType("ag_vpupdate", Platform.isWindows());
		quinaryHandler.updateLauncherUnderscore.setLauncherType("ag_vpupdate", Platform.isLinux());
		quinaryHandler.updateLauncherSpaced.setLauncherType("ag_vpupdate", Platform.isMac());
		quinaryHandler.uninstallerLauncher.setLauncherType("ag_uninstall", true);
		quinaryHandler.standardLauncher.setLauncherType("ag_launcher", Platform.isWindows());
		quinaryHandler.underscoreLauncher.setLauncherType("ag_launcher", Platform.isLinux());
		quinaryHandler.spacedLauncher.setLauncherType("ag_launcher", Platform.isMac());
		quinaryHandler.selectorLauncherUnderscore.setLauncherType("ag_product-selector", Platform.isLinux());
		quinaryHandler.selectorLauncherSpaced.setLauncherType("ag_product-selector", Platform.isMac());

		// Logizian takes the bpva_ names that toBpvaName yields.
		senaryHandler.updateLauncher.setLauncherType("bpva_vpupdate", Platform.isWindows());
		senaryHandler.updateLauncherUnderscore.setLauncherType("bpva_vpupdate", Platform.isLinux());
		senaryHandler.updateLauncherSpaced.setLauncherType("bpva_vpupdate", Platform.isMac());
		senaryHandler.uninstallerLauncher.setLauncherType("bpva_uninstall", true);
		senaryHandler.standardLauncher.setLauncherType("bpva_launcher", Platform.isWindows());
		senaryHandler.underscoreLauncher.setLauncherType("bpva_launcher", Platform.isLinux());
		senaryHandler.spacedLauncher.setLauncherType("bpva_launcher", Platform.isMac());
		senaryHandler.selectorLauncherUnderscore.setLauncherType("bpva_product-selector", Platform.isLinux());
		senaryHandler.selectorLauncherSpaced.setLauncherType("bpva_product-selector", Platform.isMac());

		// The bpvawf_ names are written out here; neither mapping method produces them.
		septenaryHandler.updateLauncher.setLauncherType("bpvawf_vpupdate", Platform.isWindows());
		septenaryHandler.updateLauncherUnderscore.setLauncherType("bpvawf_vpupdate", Platform.isLinux());
		septenaryHandler.updateLauncherSpaced.setLauncherType("bpvawf_vpupdate", Platform.isMac());
		septenaryHandler.uninstallerLauncher.setLauncherType("bpvawf_uninstall", true);
		septenaryHandler.standardLauncher.setLauncherType("bpvawf_launcher", Platform.isWindows());
		septenaryHandler.underscoreLauncher.setLauncherType("bpvawf_launcher", Platform.isLinux());
		septenaryHandler.spacedLauncher.setLauncherType("bpvawf_launcher", Platform.isMac());
	}
}
