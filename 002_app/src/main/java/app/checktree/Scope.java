package app.checktree;

/**
 * Type of scope selected by user to choose objects of particular model types.
 */
public enum Scope {
	/**
	 * Entire project, optionally including related project repositories.
	 */
	Project,
	/**
	 * Elements of the selected diagrams.
	 */
	Diagrams,
	/**
	 * Elements below the selected model packages.
	 */
	ModelPackages,
	/**
	 * Handled like {@link #ModelPackages}.
	 */
	EaProcessSteps,
}
