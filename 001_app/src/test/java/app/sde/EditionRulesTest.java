/*
 * Checks how the SDE installers name their products and how they pick an edition folder from the
 * IDE found at the install path. Each helper builds a fake IDE folder holding the files that mark
 * one variant, sets it as the install path and reads getEditionDirectory.
 */
package app.sde;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditionRulesTest {

	@TempDir
	Path tmp;

	@Test
	void formatNamePutsTheDetailAfterTheSdePrefixAndFallsBackForShortNames() {
		SdeEclipseInstaller product = new SdeEclipseInstaller();
		// The detail goes after the three-letter SDE prefix, so "SDE-EC" with "X" gives "SDE
		// X-EC"; "SD" is too short for that, so the detail is appended after a space.
		assertEquals("SDE X-EC", product.formatName("SDE-EC", "X"));
		assertEquals("SD X", product.formatName("SD", "X"));
	}

	private String eclipseEdition(String... files) throws IOException {
		// A fresh temporary folder for each call keeps files from earlier calls out of the IDE
		// being checked.
		Path ide = Files.createDirectories(Files.createTempDirectory(tmp, "ide").resolve("plugins")).getParent();
		for (String f : files) {
			Path p = ide.resolve(f);
			Files.createDirectories(p.getParent());
			Files.writeString(p, "");
		}
		SdeEclipseInstaller product = new SdeEclipseInstaller();
		product.getInstallContext().setInstallPath(ide.toString());
		return product.getEditionDirectory();
	}

	@Test
	void eclipseEditionFollowsTheIdeFound() throws IOException {
		assertEquals("sde" + File.separator + "sdeec", eclipseEdition("eclipse"));
		// MyEclipse gets its own edition only with the 7.5 core plugin; with the 8.0 plugin it
		// falls back to plain sdeec.
		assertEquals("sde" + File.separator + "sdeecmyeclipse75",
			eclipseEdition("myeclipse", "plugins/com.genuitec.eclipse.core_7.5.0.jar"));
		assertEquals("sde" + File.separator + "sdeec",
			eclipseEdition("myeclipse", "plugins/com.genuitec.eclipse.core_8.0.0.jar"));
		assertEquals("sde" + File.separator + "sdeecwsap", eclipseEdition("wsappdev"));
	}

	private String visualStudioEdition(String folder) throws IOException {
		Path vs = Files.createDirectories(tmp.resolve(folder).resolve("Common7/IDE"));
		Files.writeString(vs.resolve("devenv.exe"), "");
		SdeVisualStudioInstaller product = new SdeVisualStudioInstaller();
		product.getInstallContext().setInstallPath(tmp.resolve(folder).toString());
		return product.getEditionDirectory();
	}

	@Test
	void visualStudioEditionFollowsTheRelease() throws IOException {
		// The release is read from the install folder's name; a name with no known release, such
		// as VS, gives plain sdevs.
		assertEquals("sde" + File.separator + "sdevs", visualStudioEdition("Microsoft Visual Studio .NET 2003"));
		assertEquals("sde" + File.separator + "sdevs2005", visualStudioEdition("Microsoft Visual Studio 8"));
		assertEquals("sde" + File.separator + "sdevs2008", visualStudioEdition("Microsoft Visual Studio 9.0"));
		assertEquals("sde" + File.separator + "sdevs2015", visualStudioEdition("Microsoft Visual Studio 14.0"));
		assertEquals("sde" + File.separator + "sdevs2017", visualStudioEdition("Microsoft Visual Studio/2017/Community"));
		assertEquals("sde" + File.separator + "sdevs", visualStudioEdition("VS"));
	}
}
