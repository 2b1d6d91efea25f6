package app.product;

/**
 * Has no PRODUCT_VERSION property; 14.1 appears only in BPVAWFM_VERSION, sys.version and the
 * names. Its launcher types in LauncherRegistry use a bpvawf_ prefix that toBpvaName does not
 * produce.
 */
public class BpvaPartnerProduct implements ProductCatalog {

	// Product properties
	public static final ProductProperty productName = new ProductProperty("PRODUCT_NAME", "BP-VA for Acme");
	public static final ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE", "BP-VA_for_Acme");
	public static final ProductProperty brandName = new ProductProperty("BRAND_NAME", "Example Vendor");
	public static final ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE", "Example_Vendor");
	public static final ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE", "BP-VA for Acme Update");
	public static final ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE", "BP-VA_for_Acme_Update");
	public static final ProductProperty company = new ProductProperty("COMPANY", "Example Vendor Corp.");
	public static final ProductProperty comUrl = new ProductProperty("COM_URL", "http://www.vendor.example");
	public static final ProductProperty bpvawfVersion = new ProductProperty("BPVAWFM_VERSION", "14.1");
	public static final ProductProperty sysVersion = new ProductProperty("sys.version", "14.1");
	public static final ProductProperty sysFullName = new ProductProperty("sys.fullName", "BP-VA for Acme 14.1");

	public static final ProductProperty[] properties = new ProductProperty[] {
		productName, productNameNoSpace, brandName, brandNameNoSpace,
		runProductUpdate, runProductUpdateNoSpace, company, comUrl,
		bpvawfVersion, sysVersion, sysFullName
	};

	// Launchers
	public static final Launcher uninstallerLauncher = new Launcher("uninstaller", "Tools/Uninstall BP-VA for Acme 14.1", true,
		"uninstall", "uninstaller/uninstall", false);

	/**
	 * The main launchers use paths starting with ./ where the update launchers below use bin/.
	 */
	public static final Launcher standardLauncher = new Launcher("3", "BP-VA for Acme 14.1", true,
		"BP-VA for Acme", "./BP-VA for Acme", false);

	public static final Launcher underscoreLauncher = new Launcher("4", "BP-VA_for_Acme_14.1", true,
		"BP-VA_for_Acme", "./BP-VA_for_Acme", false);

	public static final Launcher spacedLauncher = new Launcher("5", "BP-VA for Acme 14.1", true,
		"BP-VA for Acme", "./BP-VA for Acme", false);

	public static final Launcher updateLauncher = new Launcher("50", "Tools/Update BP-VA for Acme 14.1", true,
		"BP-VA for Acme Update", "bin/BP-VA for Acme Update", false);

	public static final Launcher updateLauncherUnderscore = new Launcher("51", "BP-VA_for_Acme_Update_14.1", true,
		"BP-VA_for_Acme_Update", "bin/BP-VA_for_Acme_Update", false);

	public static final Launcher updateLauncherSpaced = new Launcher("52", "BP-VA for Acme Update 14.1", true,
		"BP-VA for Acme Update", "bin/BP-VA for Acme Update", false);

	/**
	 * Only uninstall, main and update launchers; getLaunchers returns this shared array as is.
	 */
	public static final Launcher[] launchers = new Launcher[] {
		uninstallerLauncher, standardLauncher, underscoreLauncher, spacedLauncher,
		updateLauncher, updateLauncherUnderscore, updateLauncherSpaced
	};

	public final String getFullName() {
		return "BP-VA for Acme 14.1";
	}

	public Launcher[] getLaunchers() {
		return launchers;
	}

	public ProductProperty[] getProperties() {
		return properties;
	}
}
