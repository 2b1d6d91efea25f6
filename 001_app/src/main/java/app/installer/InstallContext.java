package app.installer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.platform.Platform;
import app.scan.ProductScanner;

/**
 * Where one product is to be installed, the error that stops it, and who listens to changes of
 * the folder.
 */
public class InstallContext {

	private final List<InstallListener> listeners = new ArrayList<>();
	private String installPath;
	private String error;

	public void addListener(InstallListener listener) {
		listeners.add(listener);
	}

	public String getInstallPath() {
		return installPath;
	}

	/**
	 * Sets the folder, clears the error of the last one, and tells the listeners, which may set
	 * a new one.
	 */
	public void setInstallPath(String installPath) {
		this.installPath = installPath;
		this.error = null;
		for (InstallListener listener : listeners) {
			listener.installPathChanged(this);
		}
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Whether the user may change system folders: a member of the Windows administrators (the
	 * command that needs that right succeeds) or root elsewhere.
	 */
	public boolean isAdministrator() {
		if (!Platform.isWindows()) {
			return "root".equals(System.getProperty("user.name"));
		}
		try {
			Process p = new ProcessBuilder("net", "session").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			return p.waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Whether no product is installed in the folder yet.
	 */
	public boolean isInstallTargetFree() {
		return installPath == null || ProductScanner.scan(new File(installPath)).length == 0;
	}
}
