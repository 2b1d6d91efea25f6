/*
 * Provides the ProductCatalog tables for the project viewer as static literals: 15 properties and
 * 16 launchers, which getProperties and getLaunchers return directly so that every instance shares
 * them. The viewer set keeps only the uninstaller, the main binary variants and the update tool
 * variants, with no integration, selector, shape or patch entries. The version text "14.1" is
 * repeated as a literal across the properties, the labels and getFullName, and none is derived
 * from another, so a version change must edit each one.
 */
package app.product;

/**
 * Catalog for the project viewer. Its launchers reuse FullProductConfig's ids for the corresponding
 * entries (3, 4, 5, 795 to 797, 924, 929, 930, 50 to 52, 812 to 814), and the brand stays "Acme
 * Modeler" while the product name differs.
 */
public class ViewerConfig implements ProductCatalog {
	
	public final static ProductProperty productName = new ProductProperty("PRODUCT_NAME","Acme Modeler Project Viewer");
	public final static ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE","Acme_Modeler_Project_Viewer");
	public final static ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION","14.1");
	public final static ProductProperty brandName = new ProductProperty("BRAND_NAME","Acme Modeler");
	public final static ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE","Acme_Modeler");
	/**
	 * The viewer's update values use the text "VP Viewer Update", which matches the file names of
	 * the update launchers below by text only, not the product name.
	 */
	public final static ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE","VP Viewer Update");
	public final static ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE","VP_Viewer_Update");
	/**
	 * RUN_VP_VIEWER holds the same text as PRODUCT_NAME, and its underscore form equals the file
	 * name of viewerUnderscore.
	 */
	public final static ProductProperty runViewer = new ProductProperty("RUN_VP_VIEWER","Acme Modeler Project Viewer");
	public final static ProductProperty runViewerNoSpace = new ProductProperty("RUN_VP_VIEWER_NO_SPACE","Acme_Modeler_Project_Viewer");
	public final static ProductProperty company = new ProductProperty("COMPANY","Acme Modeler Corp.");
	public final static ProductProperty companyUrl = new ProductProperty("COM_URL","https://www.acme-modeler.example");
	public final static ProductProperty viewerVersion = new ProductProperty("VP_VIEWER_VERSION","14.1");
	public final static ProductProperty launcherVersion = new ProductProperty("VP_LAUNCHER_VERSION","13.1");
	public final static ProductProperty systemVersion = new ProductProperty("sys.version","14.1");
	public final static ProductProperty systemFullName = new ProductProperty("sys.fullName","Acme Modeler Project Viewer 14.1");
	
	/**
	 * Returns a literal equal to the sys.fullName value; neither reads the other, so both need
	 * editing together.
	 */
	public final String getFullName() {
		return "Acme Modeler Project Viewer 14.1";
	}
	
	/**
	 * Must stay below the property fields it lists, because static initializers run in textual
	 * order; it holds 15 entries, each key appearing once.
	 */
	public final static ProductProperty[] properties = {
		productName,
		productNameNoSpace,
		productVersion,
		brandName,
		brandNameNoSpace,
		runProductUpdate,
		runProductUpdateNoSpace,
		runViewer,
		runViewerNoSpace,
		company,
		companyUrl,
		viewerVersion,
		launcherVersion,
		systemVersion,
		systemFullName,
	};	
	
	/**
	 * Returns the shared static array, not a copy, so a change a caller makes to it is visible to
	 * every other caller.
	 */
	public ProductProperty[] getProperties() {
		return properties;
	}
	
	public final static Launcher uninstaller = new Launcher(
		"uninstaller", //id
		"Tools/Uninstall Acme Modeler Project Viewer 14.1", //label
		true, //named
		"uninstall", // file name
		"uninstaller/uninstall"
		,false
	);
	public final static Launcher viewerBinary = new Launcher(
		"3", //id
		"Acme Modeler Project Viewer 14.1", //label
		true, //named
		"Acme Modeler Project Viewer", // file name
		"bin/Acme Modeler Project Viewer"
		,false
	);
	public final static Launcher viewerBinaryApp = new Launcher(
		"795", //id
		"Acme Modeler Project Viewer 14.1", //label
		true, //named
		"Acme Modeler Project Viewer", // file name
		"Application/bin/Acme Modeler Project Viewer"
		,false
	);
	public final static Launcher viewerBinaryRoot = new Launcher(
		"924", //id
		"Acme Modeler Project Viewer 14.1", //label
		true, //named
		"Acme Modeler Project Viewer", // file name
		"./Acme Modeler Project Viewer"
		,false
	);
	public final static Launcher viewerUnderscore = new Launcher(
		"4", //id
		"Acme_Modeler_Project_Viewer_14.1", //label
		true, //named
		"Acme_Modeler_Project_Viewer", // file name
		"bin/Acme_Modeler_Project_Viewer"
		,false
	);
	public final static Launcher viewerUnderscoreApp = new Launcher(
		"796", //id
		"Acme_Modeler_Project_Viewer_14.1", //label
		true, //named
		"Acme_Modeler_Project_Viewer", // file name
		"Application/bin/Acme_Modeler_Project_Viewer"
		,false
	);
	public final static Launcher viewerUnderscoreRoot = new Launcher(
		"929", //id
		"Acme_Modeler_Project_Viewer_14.1", //label
		true, //named
		"Acme_Modeler_Project_Viewer", // file name
		"./Acme_Modeler_Project_Viewer"
		,false
	);
	/**
	 * viewerAlt and its two twins repeat viewerBinary's label, file name and paths; only the ids
	 * differ.
	 */
	public final static Launcher viewerAlt = new Launcher(
		"5", //id
		"Acme Modeler Project Viewer 14.1", //label
		true, //named
		"Acme Modeler Project Viewer", // file name
		"bin/Acme Modeler Project Viewer"
		,false
	);
	public final static Launcher viewerAltApp = new Launcher(
		"797", //id
		"Acme Modeler Project Viewer 14.1", //label
		true, //named
		"Acme Modeler Project Viewer", // file name
		"Application/bin/Acme Modeler Project Viewer"
		,false
	);
	public final static Launcher viewerAltRoot = new Launcher(
		"930", //id
		"Acme Modeler Project Viewer 14.1", //label
		true, //named
		"Acme Modeler Project Viewer", // file name
		"./Acme Modeler Project Viewer"
		,false
	);
	/**
	 * The update launcher labels name the project viewer, but the file names and paths use "VP
	 * Viewer Update", in spaced and underscore forms, each with an Application/ twin.
	 */
	public final static Launcher updateTool = new Launcher(
		"50", //id
		"Tools/Update Acme Modeler Project Viewer 14.1", //label
		true, //named
		"VP Viewer Update", // file name
		"bin/VP Viewer Update"
		,false
	);
	public final static Launcher updateToolApp = new Launcher(
		"812", //id
		"Tools/Update Acme Modeler Project Viewer 14.1", //label
		true, //named
		"VP Viewer Update", // file name
		"Application/bin/VP Viewer Update"
		,false
	);
	public final static Launcher updateNamed = new Launcher(
		"51", //id
		"VP_Viewer_Update_14.1", //label
		true, //named
		"VP_Viewer_Update", // file name
		"bin/VP_Viewer_Update"
		,false
	);
	public final static Launcher updateNamedApp = new Launcher(
		"813", //id
		"VP_Viewer_Update_14.1", //label
		true, //named
		"VP_Viewer_Update", // file name
		"Application/bin/VP_Viewer_Update"
		,false
	);
	public final static Launcher updateNamed2 = new Launcher(
		"52", //id
		"VP Viewer Update 14.1", //label
		true, //named
		"VP Viewer Update", // file name
		"bin/VP Viewer Update"
		,false
	);
	public final static Launcher updateNamed2App = new Launcher(
		"814", //id
		"VP Viewer Update 14.1", //label
		true, //named
		"VP Viewer Update", // file name
		"Application/bin/VP Viewer Update"
		,false
	);
	
	/**
	 * Declared after every launcher it lists so that none is still null when the array is built;
	 * it holds 16 entries in declaration order.
	 */
	public final static Launcher[] launchers = {
		uninstaller,
		viewerBinary,
		viewerBinaryApp,
		viewerBinaryRoot,
		viewerUnderscore,
		viewerUnderscoreApp,
		viewerUnderscoreRoot,
		viewerAlt,
		viewerAltApp,
		viewerAltRoot,
		updateTool,
		updateToolApp,
		updateNamed,
		updateNamedApp,
		updateNamed2,
		updateNamed2App,
	};
	
	/**
	 * Hands out the static array directly, as getProperties does.
	 */
	public Launcher[] getLaunchers() {
		return launchers;
	}
}
