/*
 * Runs the launcher's main class in its own JVM, with chosen system properties and working folder,
 * against folders holding /bin/sh scripts named like IDE launchers. Each script records its
 * working folder and arguments in started.txt, which the tests read back. Some tests call
 * startEclipse and startIdea directly. runMain waits for the launcher to exit, but started then
 * polls for the file, because the script the launcher started may still be running.
 */
package pelrerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The launcher started as the program is started, in its own JVM, against folders that hold stand-in
 * IDE launchers: each writes its working folder and arguments to started.txt.
 */
class PelreRelTest {

	/**
	 * A fresh folder per test keeps one test's started.txt and running.log from being seen by
	 * another.
	 */
	@TempDir
	Path tmp;

	@Test
	void launchesEclipseThroughTheStart() throws Exception {
		Path ide = standIn(tmp.resolve("ide"), "eclipse");
		runMain(tmp, new String[] {"-Dsde.idetype=sdeec", "-Dsde.idepath=" + ide});
		// The second line is the exact argument string the script echoes, so any change to the
		// launch arguments must be matched here.
		assertEquals(List.of(ide.toString(), "-clean -vmargs -Xms256m -Xmx768m -XX:MaxPermSize=256m -Dsun.java2d.d3d=false -Dcom.vp.vpsde.ec.VPSDEECMain=true"),
				started(ide));
	}

	@Test
	void runsTheProductUpdaterInsteadOfTheIde() throws Exception {
		Path bin = Files.createDirectories(tmp.resolve("nb/bin"));
		standIn(bin, "netbeans");
		updaterJar(bin.resolve("vpproductupdate.jar"));
		// With -productupdate the launcher runs vpproductupdate.jar from bin instead of the
		// netbeans script; the expected lines are bin as the working folder and an empty argument
		// line, written by StandInMain.
		runMain(tmp, new String[] {"-Dsde.idetype=sdenb", "-Dsde.idepath=" + tmp.resolve("nb")}, "-productupdate");
		assertEquals(List.of(bin.toString(), ""), started(bin));
	}

	@Test
	void guessesTheIdeFromTheFolderAboveTheWorkingOne() throws Exception {
		Path ide = standIn(tmp.resolve("ide"), "eclipse");
		// No idetype or idepath is given: the working folder is ide/sde, so the eclipse script
		// must be found one level up.
		runMain(Files.createDirectories(ide.resolve("sde")), new String[0]);
		assertEquals(ide.toString(), started(ide).get(0));

		Path bin = standIn(tmp.resolve("idea/bin"), "idea.sh");
		runMain(Files.createDirectories(bin.resolve("sde")), new String[] {"-Djava.awt.headless=true"});
		assertEquals(bin.toString(), started(bin).get(0));
	}

	@Test
	void unknownIdeTypeLaunchesNothing() throws Exception {
		Path ide = standIn(tmp.resolve("ide"), "eclipse");
		// running.log is read from the working folder below after debug.uml is created there; with
		// headless set, the failure dialog raises a HeadlessException that the log records.
		Files.createFile(tmp.resolve("debug.uml"));
		runMain(tmp, new String[] {"-Djava.awt.headless=true", "-Dsde.idetype=sdexx", "-Dsde.idepath=" + ide});
		String log = Files.readString(tmp.resolve("running.log"));
		assertTrue(log.contains("runner.setting: true"));
		assertTrue(log.contains("HeadlessException"), "the start shows its failure dialog");
		assertFalse(Files.exists(ide.resolve("started.txt")));
	}

	@Test
	void eclipseLauncherNamesFallBackInOrder() throws Exception {
		Path only = standIn(tmp.resolve("a"), "myeclipseforspring");
		new PelreRel().startEclipse(only.toString());
		assertEquals(only.toString(), started(only).get(0));

		// Both names exist and myeclipse is rewritten to record "wrong", so the first line equals
		// the folder only if eclipse is tried before myeclipse.
		Path both = standIn(tmp.resolve("b"), "myeclipse");
		standIn(both, "eclipse");
		Files.writeString(both.resolve("myeclipse"), "#!/bin/sh\necho wrong > started.txt\n");
		new PelreRel().startEclipse(both.toString());
		assertEquals(both.toString(), started(both).get(0));
	}

	@Test
	void intellijGetsItsMarkerFileAndNoArguments() throws Exception {
		Path bin = standIn(tmp.resolve("idea/bin"), "idea.sh");
		// startIdea gets the folder above bin, yet the script must run in bin with no arguments
		// and leave the marker file there.
		new PelreRel().startIdea(tmp.resolve("idea").toString());
		assertEquals(List.of(bin.toString(), ""), started(bin));
		assertTrue(Files.exists(bin.resolve("com.vp.vpsde.ij.VPSDEIJInit")));
	}

	private static Path standIn(Path dir, String name) throws Exception {
		Files.createDirectories(dir);
		Path script = dir.resolve(name);
		Files.writeString(script, "#!/bin/sh\npwd > started.txt\necho \"$@\" >> started.txt\n");
		script.toFile().setExecutable(true);
		return dir;
	}

	private static void updaterJar(Path jar) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, StandInMain.class.getName());
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest);
				InputStream in = StandInMain.class.getResourceAsStream("StandInMain.class")) {
			// The entry path must match StandInMain's package for the manifest's Main-Class to
			// load; the bytes come from the test classpath.
			out.putNextEntry(new JarEntry("pelrerel/StandInMain.class"));
			in.transferTo(out);
		}
	}

	private static void runMain(Path dir, String[] props, String... args) throws Exception {
		List<String> cmd = new ArrayList<>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-cp");
		cmd.add(new File(PelreRel.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
		// Properties go before the class name so the JVM takes them as options; args after it
		// reach main.
		cmd.addAll(List.of(props));
		cmd.add(PelreRel.class.getName());
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).inheritIO().start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	/** Waits for the stand-in to have written its started.txt, since the launcher does not wait. */
	private static List<String> started(Path dir) throws Exception {
		Path file = dir.resolve("started.txt");
		// Polls up to 200 times at 50 ms, about 10 seconds, until the file has both lines, since
		// the script writes them in two commands.
		for (int i = 0; i < 200 && (!Files.exists(file) || Files.readAllLines(file).size() < 2); i++) {
			Thread.sleep(50);
		}
		return Files.readAllLines(file);
	}

}
