/*
 * Pins down LauncherRegistry's catalogue: which launcher type each handler entry carries on the
 * running OS, how shape editor ids are remapped, and how generic type names get product prefixes.
 * The helper on() turns a platform check into the expected type or null, so the same assertions
 * hold on Windows, Linux and Mac.
 */
package app.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.platform.Platform;

class LauncherRegistryTest {

	/**
	 * Returns type when platform is true and null otherwise; on Linux, for example,
	 * on(Platform.isWindows(), "vpuml_launcher") expects null.
	 */
	private static String on(boolean platform, String type) {
		return platform ? type : null;
	}

	@Test
	void catalogueLaunchersAreTypedForThisPlatform() {
		FullProductConfig full = LauncherRegistry.primaryHandler;
		// The uninstaller's type does not depend on the platform, unlike the launcher entries
		// below.
		assertEquals("vpsuite_uninstall", full.uninstaller.getType());
		assertEquals(on(Platform.isWindows(), "vpuml_launcher"), full.productBinary.getType());
		assertEquals(on(Platform.isLinux(), "vpuml_launcher"), full.productUnderscore.getType());
		assertEquals(on(Platform.isMac(), "vpuml_launcher"), full.productAlt.getType());
		assertEquals(on(Platform.isLinux(), "vpumlec_launcher"), full.ecLauncherNamed.getType());
		// This entry is expected to have no type on any platform.
		assertNull(full.productBinaryRoot.getType());
		assertEquals("vpumlce_uninstall", LauncherRegistry.secondaryHandler.uninstallerMain.getType());
		assertEquals(on(Platform.isLinux(), "ag_launcher"), LauncherRegistry.quinaryHandler.underscoreLauncher.getType());
		assertNull(LauncherRegistry.quinaryHandler.selectorLauncher.getType());
		assertEquals(on(Platform.isLinux(), "bpvawf_launcher"), LauncherRegistry.septenaryHandler.underscoreLauncher.getType());
	}

	@Test
	void shapeEditorIdsMapOntoTheCataloguesIds() {
		assertEquals("477", LauncherRegistry.remapShapeEditorId("458"));
		assertEquals("478", LauncherRegistry.remapShapeEditorId("459"));
		assertEquals("479", LauncherRegistry.remapShapeEditorId("423"));
		// Ids other than the three remapped ones come back unchanged, and null passes through.
		assertEquals("450", LauncherRegistry.remapShapeEditorId("450"));
		assertNull(LauncherRegistry.remapShapeEditorId(null));
	}

	@Test
	void genericTypeNamesGetTheProductPrefixes() {
		// The vpuml_ and vpsuite_ prefixes are expected to be replaced, while names without them,
		// such as vpupdate and product-selector, get the prefix put in front.
		assertEquals("bpva_launcher", LauncherRegistry.toBpvaName("vpuml_launcher"));
		assertEquals("bpva_vpupdate", LauncherRegistry.toBpvaName("vpupdate"));
		assertEquals("bpva_uninstall", LauncherRegistry.toBpvaName("vpsuite_uninstall"));
		assertEquals("bpva_product-selector", LauncherRegistry.toBpvaName("product-selector"));
		assertEquals("ag_launcher", LauncherRegistry.toAgilianName("vpuml_launcher"));
		assertEquals("ag_vpupdate", LauncherRegistry.toAgilianName("vpupdate"));
		assertEquals("ag_uninstall", LauncherRegistry.toAgilianName("vpsuite_uninstall"));
		assertEquals("ag_product-selector", LauncherRegistry.toAgilianName("product-selector"));
		// vpumlec_launcher keeps its name under both mappers even though it starts with vpuml.
		assertEquals("vpumlec_launcher", LauncherRegistry.toAgilianName("vpumlec_launcher"));
		assertEquals("vpumlec_launcher", LauncherRegistry.toBpvaName("vpumlec_launcher"));
		assertNull(LauncherRegistry.toAgilianName(null));
		assertNull(LauncherRegistry.toBpvaName(null));
	}
}
