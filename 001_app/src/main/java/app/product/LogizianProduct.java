package app.product;

/**
 * Mirrors AgilianProduct entry for entry, including the vendor-branded shape editor launchers.
 * LauncherRegistry gives its launchers the bpva_ type names that toBpvaName produces, not names
 * built from this product's own.
 */
public class LogizianProduct implements ProductCatalog {

	// Product properties
	public static final ProductProperty productName = new ProductProperty("PRODUCT_NAME", "Logizian");
	public static final ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE", "Logizian");
	public static final ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION", "14.1");
	public static final ProductProperty brandName = new ProductProperty("BRAND_NAME", "Example Vendor");
	public static final ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE", "Example_Vendor");
	public static final ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE", "Logizian Update");
	public static final ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE", "Logizian_Update");
	public static final ProductProperty productSelector = new ProductProperty("PRODUCT_SELECTOR", "Logizian Product Selector");
	public static final ProductProperty productSelectorNoSpace = new ProductProperty("PRODUCT_SELECTOR_NO_SPACE", "Logizian_Product_Selector");
	public static final ProductProperty shapeEditor = new ProductProperty("SHAPE_EDITOR", "Shape Editor");
	public static final ProductProperty shapeEditorNoSpace = new ProductProperty("SHAPE_EDITOR_NO_SPACE", "Shape_Editor");
	public static final ProductProperty company = new ProductProperty("COMPANY", "Example Vendor Corp.");
	public static final ProductProperty comUrl = new ProductProperty("COM_URL", "http://www.vendor.example");
	/**
	 * Repeats the 14.1 of PRODUCT_VERSION and sys.version, and sys.fullName and getFullName embed
	 * it too, so all of them change together.
	 */
	public static final ProductProperty bpvaVersion = new ProductProperty("BPVA_VERSION", "14.1");
	public static final ProductProperty sysVersion = new ProductProperty("sys.version", "14.1");
	public static final ProductProperty sysFullName = new ProductProperty("sys.fullName", "Logizian 14.1");

	/**
	 * Only fields listed here reach getProperties; a new property must be added to this array as
	 * well.
	 */
	public static final ProductProperty[] properties = new ProductProperty[] {
		productName, productNameNoSpace, productVersion, brandName, brandNameNoSpace,
		runProductUpdate, runProductUpdateNoSpace, productSelector, productSelectorNoSpace,
		shapeEditor, shapeEditorNoSpace, company, comUrl, bpvaVersion,
		sysVersion, sysFullName
	};

	// Launchers
	public static final Launcher uninstallerLauncher = new Launcher("uninstaller", "Tools/Uninstall Logizian 14.1", true,
		"uninstall", "uninstaller/uninstall", false);

	/**
	 * Ids 3, 4 and 5 share bin/Logizian and differ only in display name; LauncherRegistry types
	 * them for Windows, Linux and Mac respectively.
	 */
	public static final Launcher standardLauncher = new Launcher("3", "Logizian 14.1", true,
		"Logizian", "bin/Logizian", false);

	public static final Launcher underscoreLauncher = new Launcher("4", "Logizian_14.1", true,
		"Logizian", "bin/Logizian", false);

	public static final Launcher spacedLauncher = new Launcher("5", "Logizian 14.1", true,
		"Logizian", "bin/Logizian", false);

	public static final Launcher updateLauncher = new Launcher("50", "Tools/Update Logizian 14.1", true,
		"Logizian Update", "bin/Logizian Update", false);

	public static final Launcher updateLauncherUnderscore = new Launcher("51", "Logizian_Update_14.1", true,
		"Logizian_Update", "bin/Logizian_Update", false);

	public static final Launcher updateLauncherSpaced = new Launcher("52", "Logizian Update 14.1", true,
		"Logizian Update", "bin/Logizian Update", false);

	public static final Launcher synchronizerConfigLauncher = new Launcher("415", null, false,
		"UpdateSynchronizerConfiguration", "updatesynchronizer/UpdateSynchronizerConfiguration", false);

	public static final Launcher synchronizerLauncher = new Launcher("417", null, false,
		"UpdateSynchronizer", "updatesynchronizer/UpdateSynchronizer", false);

	/**
	 * Among the selectors only 451 (Linux) and 421 (Mac) get a launcher type in LauncherRegistry;
	 * 450 passes a null name and gets none.
	 */
	public static final Launcher selectorLauncher = new Launcher("450", null, false,
		"Logizian Product Selector", "bin/Logizian Product Selector", false);

	public static final Launcher selectorLauncherUnderscore = new Launcher("451", "Logizian_Product_Selector_14.1", true,
		"Logizian_Product_Selector", "bin/Logizian_Product_Selector", false);

	public static final Launcher selectorLauncherSpaced = new Launcher("421", "Logizian Product Selector 14.1", true,
		"Logizian Product Selector", "bin/Logizian Product Selector", false);

	/**
	 * Ids 477 to 479 are the targets of remapShapeEditorId (from 458, 459 and 423); the
	 * executables carry the vendor brand, not this product's name.
	 */
	public static final Launcher shapeEditorLauncher = new Launcher("477", null, false,
		"Example Vendor Shape Editor", "bin/Example Vendor Shape Editor", false);

	public static final Launcher shapeEditorLauncherUnderscore = new Launcher("478", null, false,
		"Example_Vendor_Shape_Editor", "bin/Example_Vendor_Shape_Editor", false);

	public static final Launcher shapeEditorLauncherSpaced = new Launcher("479", null, false,
		"Example Vendor Shape Editor", "bin/Example Vendor Shape Editor", false);

	public static final Launcher[] launchers = new Launcher[] {
		uninstallerLauncher, standardLauncher, underscoreLauncher, spacedLauncher,
		updateLauncher, updateLauncherUnderscore, updateLauncherSpaced,
		synchronizerConfigLauncher, synchronizerLauncher,
		selectorLauncher, selectorLauncherUnderscore, selectorLauncherSpaced,
		shapeEditorLauncher, shapeEditorLauncherUnderscore, shapeEditorLauncherSpaced
	};

	public final String getFullName() {
		return "Logizian 14.1";
	}

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Launcher[] getLaunchers() {
		return launchers;
	}

	public ProductProperty[] getProperties() {
		return properties;
	}
}
