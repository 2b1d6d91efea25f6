package app.product;

/**
 * An executable a product ships, at a path relative to the installation, with the label of its
 * menu entry when it has one. LauncherRegistry gives it a type on the platforms where it is the
 * launcher of that kind; elsewhere it has none. The id, the named flag, the file name and the last
 * flag are not read by the installer.
 */
public class Launcher {

	private final String label;
	private final String path;
	private String type;

	public Launcher(String id, String label, boolean named, String fileName, String path, boolean flag) {
		this.label = label;
		this.path = path;
	}

	/**
	 * Gives this launcher the type when the condition holds, e.g. when it runs on this platform.
	 */
	public void setLauncherType(String type, boolean condition) {
		if (condition) {
			this.type = type;
		}
	}

	public String getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public String getPath() {
		return path;
	}
}
