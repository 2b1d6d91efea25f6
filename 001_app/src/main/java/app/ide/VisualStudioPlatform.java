package app.ide;

import java.io.File;

import app.install.InstallManager;
import app.util.Log;

/**
 * Visual Studio .NET 2003 to 2017. An installation holds Common7/IDE/devenv.exe; the releases on
 * this computer are found through the VSnnCOMNTOOLS variables their installers set, which name
 * their Common7/Tools folder; a folder's release shows in its name, as the installers give it.
 */
public class VisualStudioPlatform extends IdePlatform {

	/** Letter, folder name (for 2017, its parent's), and tools variable of each release. */
	private static final String[][] RELEASES = {
		{ "a", "Microsoft Visual Studio .NET 2003", "VS71COMNTOOLS" },
		{ "b", "Microsoft Visual Studio 8", "VS80COMNTOOLS" },
		{ "c", "Microsoft Visual Studio 9.0", "VS90COMNTOOLS" },
		{ "d", "Microsoft Visual Studio 10.0", "VS100COMNTOOLS" },
		{ "e", "Microsoft Visual Studio 11.0", "VS110COMNTOOLS" },
		{ "f", "Microsoft Visual Studio 12.0", "VS120COMNTOOLS" },
		{ "g", "Microsoft Visual Studio 14.0", "VS140COMNTOOLS" },
		{ "h", "2017", "VS150COMNTOOLS" } };

	private static final VisualStudioPlatform instance = new VisualStudioPlatform();

	public static VisualStudioPlatform getInstance() {
		return instance;
	}

	private VisualStudioPlatform() {
		super("Visual Studio");
	}

	@Override
	public boolean isInstallation(File dir) {
		return new File(dir, "Common7/IDE/devenv.exe").isFile();
	}

	/**
	 * The installation of the release on this computer, or null.
	 */
	private String getDir(int release) {
		String tools = System.getenv(RELEASES[release][2]);
		if (tools == null) {
			return null;
		}
		File dir = new File(tools).getAbsoluteFile().getParentFile().getParentFile();
		return dir != null && isInstallation(dir) ? dir.getPath() : null;
	}

	public String getVs2003Dir() {
		return getDir(0);
	}

	public String getVs2005Dir() {
		return getDir(1);
	}

	public String getVs2008Dir() {
		return getDir(2);
	}

	public String getVs2010Dir() {
		return getDir(3);
	}

	public String getVs2012Dir() {
		return getDir(4);
	}

	public boolean isVs2003Installed() {
		return getDir(0) != null;
	}

	public boolean isVs2005Installed() {
		return getDir(1) != null;
	}

	public boolean isVs2008Installed() {
		return getDir(2) != null;
	}

	public boolean isVs2010Installed() {
		return getDir(3) != null;
	}

	public boolean isVs2012Installed() {
		return getDir(4) != null;
	}

	public boolean isVs2013Installed() {
		return getDir(5) != null;
	}

	public boolean isVs2015Installed() {
		return getDir(6) != null;
	}

	public boolean isVs2017Installed() {
		return getDir(7) != null;
	}

	/**
	 * The release's letter, 'a' (.NET 2003) to 'h' (2017), from the folder's name; 0 when the name
	 * is none of theirs.
	 */
	public char detectVersion(String path) {
		File dir = new File(path).getAbsoluteFile();
		String parent = dir.getParentFile() == null ? "" : dir.getParentFile().getName();
		for (String[] release : RELEASES) {
			if (release[1].equals(dir.getName()) || release[1].equals("2017") && parent.equals("2017")) {
				return release[0].charAt(0);
			}
		}
		return 0;
	}

	/**
	 * Has Visual Studio read its extension registrations again, so that it picks up integrations
	 * added to or removed from its folder. Returns devenv's exit code, -1 when it cannot run.
	 */
	public int runSetup(String path) {
		try {
			Process p = new ProcessBuilder(new File(path, "Common7/IDE/devenv.exe").getPath(), "/setup")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			return p.waitFor();
		} catch (Exception e) {
			Log.log(e);
			return -1;
		}
	}

	/**
	 * Deletes the integration's folder, with its product file, and has Visual Studio forget it.
	 */
	public void removeIntegration(String path) {
		InstallManager.getInstance().removeFile(new File(path, "sde"));
		runSetup(path);
	}
}
