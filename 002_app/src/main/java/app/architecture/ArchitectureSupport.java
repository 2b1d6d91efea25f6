package app.architecture;

import app.archive.ArchiveSupport;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;

/**
 * The process ("EnterpriseArchitecture") that a project's artifacts are created under.
 */
public final class ArchitectureSupport {

	private ArchitectureSupport() {
	}

	/**
	 * The project's first process of any kind; a project without one gets a new process of kind
	 * 0 named after the project.
	 */
	public static ArchitectureElement getArchitecture(Project project) {
		ArchitectureElement process = ArchiveSupport.findProcess(project, null, null);
		if (process == null) {
			process = ArchiveSupport.createProcess(project, project.getBaseName(), 0);
		}
		return process;
	}
}
