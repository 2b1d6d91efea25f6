package app.product;

/**
 * Install-time catalog for one product. Every name and version is a literal, so "14.1" and
 * "Agilian 14.1" repeat across properties, launcher names and getFullName and must be changed
 * together.
 */
public class AgilianProduct implements ProductCatalog {

	// Product properties
	public static final ProductProperty productName = new ProductProperty("PRODUCT_NAME", "Agilian");
	public static final ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE", "Agilian");
	public static final ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION", "14.1");
	public static final ProductProperty brandName = new ProductProperty("BRAND_NAME", "Example Vendor");
	public static final ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE", "Example_Vendor");
	public static final ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE", "AG Update");
	public static final ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE", "AG_Update");
	public static final ProductProperty productSelector = new ProductProperty("PRODUCT_SELECTOR", "AG Product Selector");
	public static final ProductProperty productSelectorNoSpace = new ProductProperty("PRODUCT_SELECTOR_NO_SPACE", "AG_Product_Selector");
	public static final ProductProperty shapeEditor = new ProductProperty("SHAPE_EDITOR", "Shape Editor");
	public static final ProductProperty shapeEditorNoSpace = new ProductProperty("SHAPE_EDITOR_NO_SPACE", "Shape_Editor");
	public static final ProductProperty company = new ProductProperty("COMPANY", "Example Vendor Corp.");
	public static final ProductProperty comUrl = new ProductProperty("COM_URL", "http://www.vendor.example");
	public static final ProductProperty agVersion = new ProductProperty("AG_VERSION", "14.1");
	public static final ProductProperty sysVersion = new ProductProperty("sys.version", "14.1");
	public static final ProductProperty sysFullName = new ProductProperty("sys.fullName", "Agilian 14.1");

	/**
	 * getProperties returns exactly this array, so a property field that is not listed here is
	 * never seen by callers.
	 */
	public static final ProductProperty[] properties = new ProductProperty[] {
		productName, productNameNoSpace, productVersion, brandName, brandNameNoSpace,
		runProductUpdate, runProductUpdateNoSpace, productSelector, productSelectorNoSpace,
		shapeEditor, shapeEditorNoSpace, company, comUrl, agVersion,
		sysVersion, sysFullName
	};

	// Launchers
	public static final Launcher uninstallerLauncher = new Launcher("uninstaller", "Tools/Uninstall Agilian 14.1", true,
		"uninstall", "uninstaller/uninstall", false);

	/**
	 * Ids 3, 4 and 5 run the same bin/Agilian and differ only in display name; LauncherRegistry
	 * gives them the ag_launcher type on Windows, Linux and Mac respectively.
	 */
	public static final Launcher standardLauncher = new Launcher("3", "Agilian 14.1", true,
		"Agilian", "bin/Agilian", false);

	public static final Launcher underscoreLauncher = new Launcher("4", "Agilian_14.1", true,
		"Agilian", "bin/Agilian", false);

	public static final Launcher spacedLauncher = new Launcher("5", "Agilian 14.1", true,
		"Agilian", "bin/Agilian", false);

	public static final Launcher updateLauncher = new Launcher("50", "Tools/Update Agilian 14.1", true,
		"AG Update", "bin/AG Update", false);

	public static final Launcher updateLauncherUnderscore = new Launcher("51", "AG_Update_14.1", true,
		"AG_Update", "bin/AG_Update", false);

	public static final Launcher updateLauncherSpaced = new Launcher("52", "AG Update 14.1", true,
		"AG Update", "bin/AG Update", false);

	public static final Launcher synchronizerConfigLauncher = new Launcher("415", null, false,
		"UpdateSynchronizerConfiguration", "updatesynchronizer/UpdateSynchronizerConfiguration", false);

	public static final Launcher synchronizerLauncher = new Launcher("417", null, false,
		"UpdateSynchronizer", "updatesynchronizer/UpdateSynchronizer", false);

	public static final Launcher selectorLauncher = new Launcher("450", null, false,
		"AG Product Selector", "bin/AG Product Selector", false);

	public static final Launcher selectorLauncherUnderscore = new Launcher("451", "AG_Product_Selector_14.1", true,
		"AG_Product_Selector", "bin/AG_Product_Selector", false);

	/**
	 * Id 421 falls outside the 45x range of the other selector launchers; LauncherRegistry types
	 * only 451 (Linux) and this one (Mac).
	 */
	public static final Launcher selectorLauncherSpaced = new Launcher("421", "AG Product Selector 14.1", true,
		"AG Product Selector", "bin/AG Product Selector", false);

	/**
	 * Ids 477 to 479 are the targets of LauncherRegistry.remapShapeEditorId, which maps 458, 459
	 * and 423 onto them.
	 */
	public static final Launcher shapeEditorLauncher = new Launcher("477", null, false,
		"Example Vendor Shape Editor", "bin/Example Vendor Shape Editor", false);

	public static final Launcher shapeEditorLauncherUnderscore = new Launcher("478", null, false,
		"Example_Vendor_Shape_Editor", "bin/Example_Vendor_Shape_Editor", false);

	public static final Launcher shapeEditorLauncherSpaced = new Launcher("479", null, false,
		"Example Vendor Shape Editor", "bin/Example Vendor Shape Editor", false);

	/**
	 * A launcher not listed here is never returned by getLaunchers.
	 */
	public static final Launcher[] launchers = new Launcher[] {
		uninstallerLauncher, standardLauncher, underscoreLauncher, spacedLauncher,
		updateLauncher, updateLauncherUnderscore, updateLauncherSpaced,
		synchronizerConfigLauncher, synchronizerLauncher,
		selectorLauncher, selectorLauncherUnderscore, selectorLauncherSpaced,
		shapeEditorLauncher, shapeEditorLauncherUnderscore, shapeEditorLauncherSpaced
	};

	public final String getFullName() {
		return "Agilian 14.1";
	}

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes the result
	 * for every instance.
	 */
	public Launcher[] getLaunchers() {
		return launchers;
	}

	public ProductProperty[] getProperties() {
		return properties;
	}
}
