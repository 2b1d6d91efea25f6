/*
 * Process-wide singleton that decides once, when the class loads, whether the feature is on and
 * whether updating is also allowed, and lets callers switch it off per element by tracking it.
 */
package app.archive;

import java.io.File;
import java.util.ArrayList;

import app.io.FileLocator;
import app.preferences.DiagramPreferences;
import app.workitem.transit.Environment;
import app.workitem.transit.ModelElement2;

public final class EnvironmentFlags {

	private static final EnvironmentFlags instance = new EnvironmentFlags();

	public static EnvironmentFlags getInstance() {
		return instance;
	}

	private final boolean enabled;
	private final boolean updateEnabled;
	// Elements for which the flags are switched off.
	private ArrayList<ModelElement2> trackedElements = new ArrayList<ModelElement2>();

	private EnvironmentFlags() {
		// Both preference flags are read only here, so later changes do not reach this instance.
		enabled = DiagramPreferences.enableAuthorMode && DiagramPreferences.enableProcessMode && hasAuthorFile();
		// updateEnabled can be true only when enabled is.
		updateEnabled = enabled && hasUpdateFile();
	}

	private boolean hasAuthorFile() {
		// The relative path resolves against the working directory.
		return new File("../resources/author_process.txt").exists();
	}

	private boolean hasUpdateFile() {
		File source = FileLocator.locate("vpupdate.lunar.space", false);
		return source != null && source.exists();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isUpdateEnabled() {
		return updateEnabled;
	}

	public boolean hasFullAccess() {
		if (Environment.isAuthorEdition()) {
			return true;
		}
		return Environment.checkAccess(false, true, true, true);
	}

	public void track(ModelElement2 element) {
		trackedElements.add(element);
	}

	public void untrack(ModelElement2 element) {
		// ArrayList.remove drops one occurrence, so an element tracked twice needs two untrack
		// calls before isAvailable is true again.
		trackedElements.remove(element);
	}

	public boolean isAvailable(ModelElement2 element) {
		return isEnabled() && !trackedElements.contains(element);
	}

}
