package app.artifact;

import app.archive.EaTypeNames;

/**
 * Constants of the project management process.
 */
public interface ProcessConstants extends EaTypeNames {

	/**
	 * The name of the process.
	 */
	static final String processName = "Project Management Process";
	
	/**
	 * The id of the process.
	 */
	static final String processId = "w8n0SFqGAqAKakSs";
	
	/**
	 * The name of the repository.
	 */
	static final String repositoryName = "Project Management Repository";
}
