package app.chooser;

import app.features.FeatureSet;

/**
 *	Feature set with locking disabled.
 */
public class DisabledFeatures
	extends FeatureSet {

	/**
	 * Reports lock state.
	 *
	 * @return always false.
	 */
	public final boolean isLocked() {
		// Final, so subclasses cannot turn locking back on.
		return false;
	}

	/**
	 * Does nothing.
	 */
	public final void clearState() {
	}

}
