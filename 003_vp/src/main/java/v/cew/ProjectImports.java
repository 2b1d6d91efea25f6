package v.cew;

import java.util.ArrayList;
import java.util.List;

/**
 * The imports of a project, in the order they were added.
 */
public class ProjectImports {

	private final List<ProjectImport> imports = new ArrayList<>();

	public void add(ProjectImport anImport) {
		imports.add(anImport);
	}

	/**
	 * @return the imports
	 */
	public ProjectImport[] toArray() {
		return imports.toArray(new ProjectImport[0]);
	}
}
