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
	 * The project's first process of any kind; a project without one gets a new process named
	 * after the project, of kind 4: the process of work items and form fillings made on their own,
	 * which the work-item list (app.export.WorkItemListPanel) shows.
	 */
	public static ArchitectureElement getArchitecture(Project project) {
		ArchitectureElement process = ArchiveSupport.findProcess(project, null, null);
		if (process == null) {
			process = ArchiveSupport.createProcess(project, project.getBaseName(), 4);
		}
		return process;
	}
}
