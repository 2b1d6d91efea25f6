package app.chooser;

/**
 *	Provides lazy label fetching for element chooser entry.
 */
abstract class LazyLabel {

	/**
	 * Evaluated label text.
	 */
	private String label;
	/**
	 * Label calculation completion flag.
	 */
	private boolean loaded;

	/**
	 * Returns text computed by calculation routine defined in specific subclass.
	 * @return text of label.
	 */
	public String getLabel() {
		// Completion is tracked by the flag, not by a null check, so a null result is cached too
		// and computeLabel runs at most once.
		if( ! loaded) {
			label = computeLabel();
			loaded = true;
		}
		return label;
	}

	/**
	 * Returns label text computed by subclass.
	 * @return label text.
	 */
	protected abstract String computeLabel();

}
