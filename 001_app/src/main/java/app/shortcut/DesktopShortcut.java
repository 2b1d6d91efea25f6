package app.shortcut;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A desktop entry (.desktop file) that starts a product's launcher, passing the shortcut's id.
 */
public class DesktopShortcut {

	private final String id;
	private final String name;
	private final String fileName;

	public DesktopShortcut(String id, String name, String fileName) {
		this.id = id;
		this.name = name;
		this.fileName = fileName;
	}

	/**
	 * Writes the entry into the folder and returns its file.
	 */
	public File write(File dir, String command) {
		File file = new File(dir, fileName);
		String text = "[Desktop Entry]\n"
			+ "Type=Application\n"
			+ "Name=" + name + "\n"
			+ "Exec=\"" + command.replace("\\", "\\\\").replace("\"", "\\\"") + "\" " + id + "\n"
			+ "Terminal=false\n";
		try {
			Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		file.setExecutable(true, false);
		return file;
	}
}
