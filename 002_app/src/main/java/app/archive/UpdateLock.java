package app.archive;

import app.workitem.transit.ModelElement2;

/**
 * The lock a model update takes on an element: while it is held, the element is tracked in
 * EnvironmentFlags, so the process mode hooks leave it alone.
 */
public final class UpdateLock {
	private static final UpdateLock instance = new UpdateLock();

	public static UpdateLock getInstance() {
		return instance;
	}

	private UpdateLock() {
	}

	public void lock(ModelElement2 element) {
		EnvironmentFlags.getInstance().track(element);
	}

	public void unlock(ModelElement2 element) {
		EnvironmentFlags.getInstance().untrack(element);
	}
}
