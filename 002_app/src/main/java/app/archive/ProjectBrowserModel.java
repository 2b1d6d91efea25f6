package app.archive;

import java.util.ArrayList;

import app.workitem.transit.ModelElement2;

/**
 * The elements locked in the model browser while a deletion session keeps them from being
 * deleted. An element is locked once; unlocking gives it free again.
 */
final class ProjectBrowserModel {
	private static final ProjectBrowserModel instance = new ProjectBrowserModel();

	static ProjectBrowserModel getInstance() {
		return instance;
	}

	private final ArrayList<ModelElement2> lockedElements = new ArrayList<ModelElement2>();

	private ProjectBrowserModel() {
	}

	boolean canLock(ModelElement2 element) {
		return element != null && !lockedElements.contains(element);
	}

	void lock(ModelElement2 element) {
		if (canLock(element)) {
			lockedElements.add(element);
		}
	}

	void unlock(ModelElement2 element) {
		lockedElements.remove(element);
	}
}
