package app.ide;

import java.io.File;

/**
 * An IDE that products integrate into. It tells its installations from other folders by the
 * files they hold.
 */
public abstract class IdePlatform {

	private final String name;

	protected IdePlatform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract boolean isInstallation(File dir);

	/**
	 * Whether the folder holds any of the files, each a path relative to it.
	 */
	protected static boolean hasAny(File dir, String... paths) {
		for (String path : paths) {
			if (new File(dir, path).exists()) {
				return true;
			}
		}
		return false;
	}
}
