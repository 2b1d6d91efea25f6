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
	 * The project's process of kind 4: the process of work items and form fillings made on their
	 * own, which the work-item list (app.export.WorkItemListPanel) shows; a project without one
	 * (none yet, or only an authored or imported process) gets a new one named after the project.
	 */
	public static ArchitectureElement getArchitecture(Project project) {
		ArchitectureElement process = ArchiveSupport.findProcess(project, Integer.valueOf(4), null);
		if (process == null) {
			process = ArchiveSupport.createProcess(project, project.getBaseName(), 4);
		}
		return process;
	}
}
