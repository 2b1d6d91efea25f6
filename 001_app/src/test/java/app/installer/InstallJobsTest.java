/*
 * Drives InstallManager's singleton through whole installs and uninstalls against folders built
 * under a JUnit temporary directory. Before each test the installer.home system property points at
 * a fresh home folder there, and after each test it is cleared, so the product files a test places
 * under home are what an install picks up. The tests check the copied files, the generated desktop
 * entries and what ProductScanner finds, and they check the failures for a wrong IDE folder or a
 * missing product folder.
 */
package app.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.install.InstallManager;
import app.scan.InstalledProduct;
import app.scan.ProductScanner;
import app.sde.SdeEclipseInstaller;
import app.teamwork.TeamworkServerInstaller;

class InstallJobsTest {

	@TempDir
	Path tmp;

	Path home;

	@BeforeEach
	void home() throws IOException {
		home = Files.createDirectories(tmp.resolve("home"));
		// Set again for each test because each test gets a new temporary directory; the first test
		// reads "jar" back from the IDE folder, which shows the install copies from under this
		// home.
		System.setProperty("installer.home", home.toString());
	}

	@AfterEach
	void clear() {
		// Cleared so that no later test in the same JVM sees a home folder that JUnit has already
		// deleted.
		System.clearProperty("installer.home");
	}

	/** An Eclipse folder: its launcher beside its plugins folder. */
	private Path eclipse() throws IOException {
		Path ide = Files.createDirectories(tmp.resolve("eclipse/plugins")).getParent();
		// The empty launcher file is what separates this folder from the one in
		// aFolderThatIsNoEclipseGetsNothing, which has only a plugins folder.
		Files.writeString(ide.resolve("eclipse"), "");
		return ide;
	}

	@Test
	void sdeForEclipseInstallsIntoAnEclipseFolderAndUninstalls() throws IOException {
		Path own = Files.createDirectories(home.resolve("Application/sde/sdeec/sde"));
		Files.writeString(own.resolve("sde-ec.jar"), "jar");
		Path ide = eclipse();
		SdeEclipseInstaller product = new SdeEclipseInstaller();

		InstallManager.getInstance().install(product, ide.toString());

		assertEquals("jar", Files.readString(ide.resolve("sde/sde-ec.jar")));
		assertTrue(Files.isExecutable(ide.resolve("sde/sde-ec.jar")));
		String entry = Files.readString(ide.resolve("SDE_for_Eclipse_14.1.desktop"));
		assertTrue(entry.contains("Name=SDE for Eclipse\n"), entry);
		assertTrue(entry.contains("Exec=\"" + ide.resolve("launcher/run_sdeec") + "\" sdeec\n"), entry);
		InstalledProduct[] found = ProductScanner.scan(ide.toFile());
		assertEquals(1, found.length);
		assertEquals("SDE 14.1-EC", found[0].getName());
		// After a successful install, the target is reported as taken.
		assertFalse(product.getInstallContext().isInstallTargetFree());

		InstallManager.getInstance().uninstall(product, ide.toString());

		assertFalse(Files.exists(ide.resolve("sde/sde-ec.jar")));
		assertFalse(Files.exists(ide.resolve("SDE_for_Eclipse_14.1.desktop")));
		// Uninstall must also remove what ProductScanner reads, not just the copied files.
		assertEquals(0, ProductScanner.scan(ide.toFile()).length);
	}

	@Test
	void aFolderThatIsNoEclipseGetsNothing() throws IOException {
		Files.createDirectories(home.resolve("sde/sdeec/sde"));
		Path other = Files.createDirectories(tmp.resolve("other/plugins")).getParent();

		assertThrows(IOException.class,
			() -> InstallManager.getInstance().install(new SdeEclipseInstaller(), other.toString()));
		// Checks that nothing was partly copied before the exception.
		assertFalse(Files.exists(other.resolve("sde")));
	}

	@Test
	void aMissingProductFolderFailsTheInstall() throws IOException {
		Path ide = eclipse();
		assertThrows(RuntimeException.class,
			() -> InstallManager.getInstance().install(new SdeEclipseInstaller(), ide.toString()));
		// A failed install leaves no product behind for the scanner to find.
		assertEquals(0, ProductScanner.scan(ide.toFile()).length);
	}

	@Test
	void teamServerWritesItsFourShortcuts() throws IOException {
		Path target = Files.createDirectories(tmp.resolve("server"));

		InstallManager.getInstance().install(new TeamworkServerInstaller(), target.toString());

		// The order of list() is unspecified, so the names are sorted before they are compared.
		String[] names = target.toFile().list();
		Arrays.sort(names);
		assertEquals(Arrays.asList("Shutdown Teamwork Server.desktop", "Start Teamwork Server.desktop",
			"Teamwork Server Admin.desktop", "Teamwork Server Configuration.desktop"), Arrays.asList(names));
		String start = Files.readString(target.resolve("Start Teamwork Server.desktop"));
		assertTrue(start.contains("Exec=\"" + new File(target.toFile(), "bin/vpts") + "\" teamwork_start\n"), start);
	}
}
