package app.archive;

import app.workitem.transit.Revision;

/**
 * Keeps the revision that a merge is changing tracked in EnvironmentFlags, so that the process
 * mode hooks leave it alone until release() is called.
 */
class RevisionTracker {
	private Revision revision;

	/**
	 * A revision tracked before is released first; one tracker holds one revision.
	 */
	void track(Revision revision) {
		release();
		this.revision = revision;
		EnvironmentFlags.getInstance().track(revision);
	}

	void release() {
		if (revision != null) {
			EnvironmentFlags.getInstance().untrack(revision);
			revision = null;
		}
	}
}
