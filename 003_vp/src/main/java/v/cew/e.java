package v.cew;

import v.cdl.dl;

/**
 * One imported project, which is either loaded or left unloaded.
 */
public class e {

	private final dl project;

	private final boolean loaded;

	public e(dl project, boolean loaded) {
		this.project = project;
		this.loaded = loaded;
	}

	/**
	 * @return whether the import is unloaded, so nothing can be read from it
	 */
	public boolean e() {
		return !loaded;
	}

	/**
	 * @param importer the project holding this import
	 * @return the imported project, or null when it is the importer itself
	 */
	public dl b(dl importer) {
		return project == importer ? null : project;
	}
}
