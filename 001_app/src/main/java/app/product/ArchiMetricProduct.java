package app.product;

/**
 * Unlike AgilianProduct and LogizianProduct, its launchers get the generic type names vpupdate,
 * vpsuite_uninstall and vpuml_launcher in LauncherRegistry rather than prefixed ones.
 */
public class ArchiMetricProduct implements ProductCatalog {

	// Product properties
	public static final ProductProperty productName = new ProductProperty("PRODUCT_NAME", "ArchiMetric");
	public static final ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE", "ArchiMetric");
	public static final ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION", "14.1");
	public static final ProductProperty brandName = new ProductProperty("BRAND_NAME", "ArchiMetric");
	public static final ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE", "ArchiMetric");
	public static final ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE", "ArchiMetric Update");
	public static final ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE", "ArchiMetric_Update");
	public static final ProductProperty company = new ProductProperty("COMPANY", "Example Vendor Corp.");
	public static final ProductProperty comUrl = new ProductProperty("COM_URL", "https://www.product.example");
	public static final ProductProperty amVersion = new ProductProperty("AM_VERSION", "14.1");
	public static final ProductProperty runPatchUpdate = new ProductProperty("RUN_PATCH_UPDATE", "ArchiMetric Patch Update");
	public static final ProductProperty runPatchUpdateNoSpace = new ProductProperty("RUN_PATCH_UPDATE_NO_SPACE", "ArchiMetric_Patch_Update");
	/**
	 * This is the only version here that is not 14.1, so a bulk version edit has to treat it
	 * separately.
	 */
	public static final ProductProperty vpLauncherVersion = new ProductProperty("VP_LAUNCHER_VERSION", "13.1");
	public static final ProductProperty sysVersion = new ProductProperty("sys.version", "14.1");
	public static final ProductProperty sysFullName = new ProductProperty("sys.fullName", "ArchiMetric 14.1");

	/**
	 * Only properties in this array reach getProperties.
	 */
	public static final ProductProperty[] properties = new ProductProperty[] {
		productName, productNameNoSpace, productVersion, brandName, brandNameNoSpace,
		runProductUpdate, runProductUpdateNoSpace, company, comUrl, amVersion,
		runPatchUpdate, runPatchUpdateNoSpace, vpLauncherVersion,
		sysVersion, sysFullName
	};

	// Launchers
	public static final Launcher uninstallerLauncher = new Launcher("uninstaller", "Tools/Uninstall ArchiMetric 14.1", true,
		"uninstall", "uninstaller/uninstall", false);

	/**
	 * Ids 3, 4 and 5 share bin/ArchiMetric and differ only in display name; LauncherRegistry types
	 * them for Windows, Linux and Mac respectively.
	 */
	public static final Launcher standardLauncher = new Launcher("3", "ArchiMetric 14.1", true,
		"ArchiMetric", "bin/ArchiMetric", false);

	public static final Launcher underscoreLauncher = new Launcher("4", "ArchiMetric_14.1", true,
		"ArchiMetric", "bin/ArchiMetric", false);

	public static final Launcher spacedLauncher = new Launcher("5", "ArchiMetric 14.1", true,
		"ArchiMetric", "bin/ArchiMetric", false);

	public static final Launcher updateLauncher = new Launcher("50", "Tools/Update ArchiMetric 14.1", true,
		"ArchiMetric Update", "bin/ArchiMetric Update", false);

	public static final Launcher updateLauncherUnderscore = new Launcher("51", "ArchiMetric_Update_14.1", true,
		"ArchiMetric_Update", "bin/ArchiMetric_Update", false);

	public static final Launcher updateLauncherSpaced = new Launcher("52", "ArchiMetric Update 14.1", true,
		"ArchiMetric Update", "bin/ArchiMetric Update", false);

	/**
	 * Patch update launchers sit under resources/ rather than bin/, pass a null name, and receive
	 * no launcher type in LauncherRegistry.
	 */
	public static final Launcher patchUpdateLauncher = new Launcher("1053", null, false,
		"ArchiMetric Patch Update", "resources/ArchiMetric Patch Update", false);

	public static final Launcher patchUpdateLauncherUnderscore = new Launcher("1060", null, false,
		"ArchiMetric_Patch_Update", "resources/ArchiMetric_Patch_Update", false);

	public static final Launcher patchUpdateLauncherSpaced = new Launcher("1062", null, false,
		"ArchiMetric Patch Update", "resources/ArchiMetric Patch Update", false);

	/**
	 * getLaunchers hands out this shared array itself, so entries written into it affect every
	 * caller.
	 */
	public static final Launcher[] launchers = new Launcher[] {
		uninstallerLauncher, standardLauncher, underscoreLauncher, spacedLauncher,
		updateLauncher, updateLauncherUnderscore, updateLauncherSpaced,
		patchUpdateLauncher, patchUpdateLauncherUnderscore, patchUpdateLauncherSpaced
	};

	public final String getFullName() {
		return "ArchiMetric 14.1";
	}

	public Launcher[] getLaunchers() {
		return launchers;
	}

	public ProductProperty[] getProperties() {
		return properties;
	}
}
