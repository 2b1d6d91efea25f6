package v.cew;

import v.cdl.ProjectModel;

/**
 * One imported project, which is either loaded or left unloaded.
 */
public class ProjectImport {

	private final ProjectModel project;

	private final boolean loaded;

	public ProjectImport(ProjectModel project, boolean loaded) {
		this.project = project;
		this.loaded = loaded;
	}

	/**
	 * @return whether the import is unloaded, so nothing can be read from it
	 */
	public boolean isUnloaded() {
		return !loaded;
	}

	/**
	 * @param importer the project holding this import
	 * @return the imported project, or null when it is the importer itself
	 */
	public ProjectModel getImportedProject(ProjectModel importer) {
		return project == importer ? null : project;
	}
}
