package v.cdl;

import v.cew.ProjectImports;
import v.cez.MetaModel;

/**
 * A project model: its id, its meta-model, the projects it imports and, when it is opened inside
 * another project, that enclosing project.
 */
public class ProjectModel {

	private final String id;

	private final MetaModel metaModel;

	private final ProjectModel enclosing;

	private ProjectImports imports;

	public ProjectModel(String id) {
		this(id, null);
	}

	public ProjectModel(String id, ProjectModel enclosing) {
		this.id = id;
		this.enclosing = enclosing;
		this.metaModel = new MetaModel(this);
	}

	/**
	 * @return the project's id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the project's meta-model
	 */
	public MetaModel getMetaModel() {
		return metaModel;
	}

	/**
	 * @return whether this project is opened inside another one
	 */
	public boolean hasEnclosingProject() {
		return enclosing != null;
	}

	/**
	 * @return the project this one is opened inside, or null
	 */
	public ProjectModel getEnclosingProject() {
		return enclosing;
	}

	/**
	 * @param create whether to create the imports when the project has none yet
	 * @return the projects this one imports, or null when it has none and create is false
	 */
	public ProjectImports getImports(boolean create) {
		if (imports == null && create) {
			imports = new ProjectImports();
		}
		return imports;
	}
}
