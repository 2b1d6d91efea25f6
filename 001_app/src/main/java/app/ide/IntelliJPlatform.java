package app.ide;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * IntelliJ IDEA: its launcher in bin, or in Contents/MacOS on a Mac.
 */
public class IntelliJPlatform extends IdePlatform {

	public IntelliJPlatform() {
		super("IntelliJ IDEA");
	}

	@Override
	public boolean isInstallation(File dir) {
		return hasAny(dir, "bin/idea.sh", "bin/idea", "bin/idea.exe", "bin/Idea.exe", "Contents/MacOS/idea");
	}

	/**
	 * Copies the libraries (the jars in the lib folder of the installer's home) into the folder.
	 */
	public static void copyLibraries(String home, String dest) {
		File[] jars = new File(home, "lib").listFiles((d, n) -> n.endsWith(".jar"));
		if (jars == null) {
			return;
		}
		try {
			Files.createDirectories(new File(dest).toPath());
			for (File jar : jars) {
				Files.copy(jar.toPath(), new File(dest, jar.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
