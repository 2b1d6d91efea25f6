/*
 * Checks the rules that ProductInfo, Editions and ProductNames apply: where the properties file
 * lives, how the edition is read from it and written to it, and how names, keys and levels are
 * parsed.
 */
package app.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProductInfoRulesTest {

	static Path file;

	@BeforeAll
	static void propertiesFile() throws IOException {
		file = Files.createTempDirectory("product").resolve("product.properties");
		// Set once, before any test touches ProductInfo, because its propertiesPath is expected to
		// equal this path.
		System.setProperty("product.properties", file.toString());
	}

	@Test
	void editionIsKeptInThePropertiesFileBesideItsOtherEntries() throws IOException {
		assertEquals(file.toString(), ProductInfo.propertiesPath);
		// No file exists yet at this point, so this is the edition given when nothing is stored.
		assertEquals(Editions.ENTERPRISE, Editions.getEdition());
		Files.writeString(file, "license.key=ABCDE\nedition=4\n");
		assertEquals(Editions.ENTERPRISE, Editions.getEdition());

		Editions.setEdition(7);

		assertEquals(7, Editions.getEdition());
		// Writing the edition keeps the file's other entries.
		assertTrue(Files.readString(file).contains("license.key=ABCDE"));
	}

	@Test
	void namesKeysAndLevels() {
		assertTrue(ProductNames.matches("Acme Modeler", "Acme_Modeler"));
		assertFalse(ProductNames.matches("Acme Modeler", "Acme Modeler CE"));
		// Lower-case letters become upper case and the space becomes a hyphen.
		assertEquals("ABCDE-FGHIJ-K1", ProductInfo.formatKey("abcde fghij-k1"));
		assertEquals(3, ProductInfo.getLevel("product=VP\nlevel=3\n"));
		// The result is -1 when the text has no level line.
		assertEquals(-1, ProductInfo.getLevel("product=VP\n"));
	}
}
