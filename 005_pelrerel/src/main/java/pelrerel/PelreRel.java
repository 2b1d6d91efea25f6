/*
 * Starts a chosen IDE as a separate process, or runs the product updater in its place. main turns
 * on file logging when debug.uml exists and picks PelreRel or ProductUpdateRunner from the first
 * argument. It then selects a start method from the sde.idetype and sde.idepath system properties
 * or, if the type is unset, by probing the parent of the working directory for known launcher
 * files. Each start method derives a runtime directory and an executable path from its argument
 * and hands them to launch. launch runs the command through a ProcessRunner and reports a failed
 * start by log and dialog. main ends with System.exit(0) on every path.
 */
package pelrerel;

import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

import common.log.Logger;
import common.process.ProcessFactory;
import common.process.ProcessRunner;

public class PelreRel implements IdeLauncher {

	/**
	 * When this is the first program argument, main uses ProductUpdateRunner instead of this
	 * class.
	 */
	public static final String PRODUCT_UPDATE_ARG = "-productupdate";

	/**
	 * System properties read by main; when the type property is absent, the IDE is detected from
	 * the file system instead.
	 */
	public static final String IDE_TYPE_PROPERTY = "sde.idetype";
	public static final String IDE_PATH_PROPERTY = "sde.idepath";

	/**
	 * Values of the type property accepted by main, each mapped to one start method; any other
	 * value produces an "Unknown SDE" dialog.
	 */
	public static final String EC_TYPE = "sdeec";
	public static final String ECWS_TYPE = "sdeecws";
	public static final String JB_TYPE = "sdejb";
	public static final String NB_TYPE = "sdenb";
	public static final String IJ_TYPE = "sdeij";
	public static final String JD_TYPE = "sdejd";
	public static final String WW_TYPE = "sdeww";

	/**
	 * Class names passed to the IDE as a -D property set to true, or, in startIdea and
	 * startWorkshop, used as the name of an empty marker file in the runtime directory.
	 */
	private static final String EC_MAIN_CLASS = "com.vp.vpsde.ec.VPSDEECMain";
	private static final String JB_INIT_CLASS = "com.vp.vpsde.jb.JBuilderInit";
	private static final String NB_INIT_CLASS = "com.vp.vpsde.nb.NBInit";
	private static final String IJ_INIT_CLASS = "com.vp.vpsde.ij.VPSDEIJInit";
	private static final String JD_ADDIN_CLASS = "com.vp.vpsde.jd.SDEJDAddin";
	private static final String WL_INIT_CLASS = "com.vp.vpsde.ww.VPSDEWLInit";

	/**
	 * Runs cmd followed by args, where null args means no arguments, with startDir as the working
	 * directory. It logs each part and then the space-joined line at debug level, and attaches a
	 * RunnerListener so error text reaches the log. A null process after start counts as a
	 * failure: it is logged, shown in a dialog, and the working directory and command line are
	 * logged at error level.
	 */
	private void launch(String cmd, String startDir, String args[]) {
		Vector<String> v = new Vector<String>();
		v.add(cmd);
		if (args != null) {
			for (int i = 0;i < args.length; i++) {
				v.add(args[i]);
			}
		}
		String command[] = v.toArray(new String[v.size()]);
		for (int i = 0;i < command.length; i++) {
			Logger.debug(command[i]);
		}
		// Example: cmd "/ide/eclipse" with args {"-clean"} produces the line "/ide/eclipse -clean
		// " with a trailing space.
		StringBuffer buf = new StringBuffer(128);
		for (int i = 0; i < command.length; i++) {
			buf.append(command[i]).append(" ");
		}
		Logger.debug(buf);
		ProcessRunner p = ProcessFactory.getInstance().createProcessRunner();
		p.setListener(new RunnerListener(this));
		p.setCommand(command);
		p.setWorkingDirectory(startDir);
		p.setWaitFor(false);
		p.start(false);
		if (p.getProcess() == null) {
			Logger.error("Failed to start SDE: ");
			JOptionPane.showMessageDialog(null, "Failed to start SDE, for more information, please read sdelanuncher.log in Acme Studio's installation directory.");
			buf = new StringBuffer(128); 
			for (int i = 0; i < command.length; i++) {
				buf.append(command[i]).append(" ");
			}
			Logger.error("Working Directory: " + startDir + "\r\n" + buf.toString());
		}
	} 
 
	/**
	 * Uses ideDir itself as both the working directory and the executable directory. Each later
	 * executable name replaces the current one only if the current file is missing and the
	 * candidate exists, so when none exist the first name is still launched.
	 */
	public void startEclipse(String ideDir) {
		
		String osname = System.getProperty("os.name");
		// The platform test is a case-insensitive substring match on os.name; it chooses between
		// .exe names and bare launcher names.
		boolean isWindows = (osname.toLowerCase().indexOf("windows") != -1);

		String runtimeDir = ideDir;
		String mainClass = EC_MAIN_CLASS;

		String commandPath;
		if (isWindows) {
			commandPath = runtimeDir + File.separator + "eclipse.exe";
			if (!new File(commandPath).exists()) {
				String p = runtimeDir + File.separator + "myeclipse.exe";
				if (new File(p).exists()) {
					commandPath = p;
				}
			}
			// Example: if only myeclipseforspring.exe exists, the myeclipse.exe check leaves the
			// path unchanged, and this check then switches to it.
			if (!new File(commandPath).exists()) {
				String p = runtimeDir + File.separator + "myeclipseforspring.exe";
				if (new File(p).exists()) {
					commandPath = p;
				}
			}
		} else {
			commandPath = runtimeDir + File.separator + "eclipse";
			if (!new File(commandPath).exists()) {
				String p = runtimeDir + File.separator + "myeclipse";
				if (new File(p).exists()) {
					commandPath = p;
				}
			}
			if (!new File(commandPath).exists()) {
				String p = runtimeDir + File.separator + "myeclipseforspring";
				if (new File(p).exists()) {
					commandPath = p;
				}
			}
		} 

		// The options after -vmargs set heap and PermGen sizes, turn off Direct3D through
		// sun.java2d.d3d, and set the EC_MAIN_CLASS property to true.
		String argv[] = new String [] {"-clean", "-vmargs", "-Xms256m", "-Xmx768m", "-XX:MaxPermSize=256m", "-Dsun.java2d.d3d=false", "-D" + mainClass +"=" + Boolean.TRUE.toString()};

		launch(commandPath, runtimeDir, argv);

	}

	/**
	 * Follows startEclipse's layout with a single executable name and fewer VM options; no
	 * existence check is made on the executable.
	 */
	public void startWebSphere(String ideDir) {
		
		String osname = System.getProperty("os.name");
		boolean isWindows = (osname.toLowerCase().indexOf("windows") != -1);

		String runtimeDir = ideDir;
		String mainClass = EC_MAIN_CLASS;

		String commandPath;
		if (isWindows) {
			commandPath = runtimeDir + File.separator + "wsappdev.exe";
		} else {
			commandPath = runtimeDir + File.separator + "wsappdev";
		}

		String argv[] = new String [] {"-clean", "-vmargs", "-Xms256m", "-Xmx768m", "-D" + mainClass +"=" + Boolean.TRUE.toString()};

		launch(commandPath, runtimeDir, argv);

	}

	/**
	 * Works in ideDir/bin, which main's detection branch depends on by passing the parent of the
	 * bin directory it found.
	 */
	public void startJBuilder(String ideDir) {
	
		String osname = System.getProperty("os.name");
		boolean isWindows = (osname.toLowerCase().indexOf("windows") != -1);

		String runtimeDir = ideDir + File.separator + "bin";
		String mainClass = JB_INIT_CLASS;

		String commandPath;
		if (isWindows) {
			commandPath = runtimeDir + File.separator + "JBuilderW.exe";
		} else {
			commandPath = runtimeDir + File.separator + "jbuilder";
		}
		String argv[] = null;
		// these JBuilder versions take plain VM options, others need the -J prefix
		if (new File(runtimeDir, "jbuilder_2005.bmp").exists() ||
				new File(runtimeDir, "jbuilder_2006.bmp").exists()) {
			argv = new String [] {"-Xms256m", "-Xmx768m", "-D" + mainClass +"=" + Boolean.TRUE.toString()};
		} else {		
			argv = new String [] {"-J-Xms256m", "-J-Xmx768m", "-J-D" + mainClass +"=" + Boolean.TRUE.toString()};
		} 

		launch(commandPath, runtimeDir, argv);	
		
	}

	/**
	 * Works in ideDir/bin and prefers the runide launcher, falling back to the netbeans name
	 * without checking that it exists; every VM option carries the -J prefix.
	 */
	public void startNetBeans(String ideDir) {
		
		String osname = System.getProperty("os.name");
		boolean isWindows = (osname.toLowerCase().indexOf("windows") != -1);

		String runtimeDir = ideDir + File.separator + "bin";
		String mainClass = NB_INIT_CLASS;

		String commandPath;
		if (isWindows) {
			commandPath = runtimeDir + File.separator + "runidew.exe";
			if (!new File(commandPath).exists()) {
				commandPath = runtimeDir + File.separator + "netbeans.exe";
			}
		} else {
			commandPath = runtimeDir + File.separator + "runide.sh";
			if (!new File(commandPath).exists()) {
				commandPath = runtimeDir + File.separator + "netbeans";
			}
		}

		String argv[] = new String [] {"-J-Xms256m", "-J-Xmx768m", "-J-D" + mainClass +"=" + Boolean.TRUE.toString()};

		launch(commandPath, runtimeDir, argv);
		
	}

	/**
	 * Works in ideDir/bin. Off Windows, it first tries a bundle layout at
	 * ideDir/Contents/MacOS/idea, then idea.sh, then idea. No arguments are passed; instead an
	 * empty file named after IJ_INIT_CLASS is created in the bin directory if it is missing.
	 */
	public void startIdea(String ideDir) {
		
		String osname = System.getProperty("os.name");
		boolean isWindows = (osname.toLowerCase().indexOf("windows") != -1);

		String runtimeDir = ideDir + File.separator + "bin";
		String mainClass = IJ_INIT_CLASS;

		String commandPath;
		if (isWindows) {
			commandPath = runtimeDir + File.separator + "Idea.exe";
		} else {
			String macosIdeaPath = ideDir + File.separator + "Contents" + File.separator + "MacOS" + File.separator + "idea";
			if (new File(macosIdeaPath).exists()) {
				commandPath = macosIdeaPath;
			} else {
				commandPath = runtimeDir + File.separator + "idea.sh";
				if (!(new File(commandPath).exists())) {
					commandPath = runtimeDir + File.separator + "idea";
				}
			}
		}
 
		String argv[] = null;
		// The marker is created before launch; if creation throws, the stack trace is shown in a
		// dialog and the IDE is still started.
		File f = new File(runtimeDir + File.separator + mainClass);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (Exception e) {
				String msg = e.toString() + "\n";
				StackTraceElement[] elements = e.getStackTrace();
				for (int i = 0; i < elements.length; i++) {
					msg = msg + elements[i] + "\n";
				}
				JOptionPane.showMessageDialog(null, msg);
			}
		}
		
		launch(commandPath, runtimeDir, argv);

	}

	/**
	 * Works in ideDir/jdev/bin; main's detection branch passes the directory two levels above the
	 * bin it found, so this path resolves back to it.
	 */
	public void startJDev(String ideDir) {
		
		String osname = System.getProperty("os.name");
		boolean isWindows = (osname.toLowerCase().indexOf("windows") != -1);

		String runtimeDir = ideDir + File.separator + "jdev" + File.separator + "bin";
		String mainClass = JD_ADDIN_CLASS;

		String commandPath;
		if (isWindows) {
			commandPath = runtimeDir + File.separator + "jdev.exe";
		} else {
			commandPath = runtimeDir + File.separator + "jdev";
		}

		String argv[] = new String [] {"-J-Xms256m", "-J-Xmx768m", "-J-D" + mainClass +"=" + Boolean.TRUE.toString()};

		launch(commandPath, runtimeDir, argv);

	}
		
	/**
	 * Matches startIdea's approach: it works in ideDir directly, launches with no arguments, and
	 * first ensures an empty file named after WL_INIT_CLASS exists there.
	 */
	public void startWorkshop(String ideDir) {
		

		String osname = System.getProperty("os.name");
		boolean isWindows = (osname.toLowerCase().indexOf("windows") != -1);

		String runtimeDir = ideDir;
		String mainClass = WL_INIT_CLASS;

		String commandPath;
		if (isWindows) {
			commandPath = runtimeDir + File.separator + "Workshop.exe";
		} else {
			commandPath = runtimeDir + File.separator + "Workshop.sh";
		}

		String argv[] = null;
		File f = new File(runtimeDir + File.separator + mainClass);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (Exception e) {
				String msg = e.toString() + "\n";
				StackTraceElement[] elements = e.getStackTrace();
				for (int i = 0; i < elements.length; i++) {
					msg = msg + elements[i] + "\n";
				}
				JOptionPane.showMessageDialog(null, msg);
			}
		}

		launch(commandPath, runtimeDir, argv);

	}
		
	public static void main(String args[]) {
		try {

			// Logging to running.log is turned on only when debug.uml exists in the current
			// working directory.
			File debug = new File("debug.uml");
			if (debug.exists()) {
				Logger.setWriter(new RunLogWriter());
				Logger.setEnabled(true);
			}

			IdeLauncher launcher;
			// The test accepts a null or empty argument array, in which case this class is used.
			if ((args != null) && (args.length > 0) && args[0].equals(PRODUCT_UPDATE_ARG)) {
				launcher = new ProductUpdateRunner();
			} else {
				launcher = new PelreRel();
			}

			String startupDir = null;

			// Explicit mode: the type property chooses the start method and the path property is
			// passed on unchanged; any exception from a start method is shown with its stack trace
			// in a dialog.
			String ideType = System.getProperty(IDE_TYPE_PROPERTY);
			Logger.debug("runner.setting: " + (ideType != null));
			if (ideType != null) {

				try {
					startupDir = System.getProperty(IDE_PATH_PROPERTY);
					if (ideType.equals(EC_TYPE)) {
						Logger.debug("start sdeec: " + startupDir);
						launcher.startEclipse(startupDir);
					} else if (ideType.equals(ECWS_TYPE)) {
						Logger.debug("start sdeec-websphere: " + startupDir);
						launcher.startWebSphere(startupDir);
					} else if (ideType.equals(JB_TYPE)) {
						Logger.debug("start sdejb: " + startupDir);
						launcher.startJBuilder(startupDir);
					} else if (ideType.equals(NB_TYPE)) {
						Logger.debug("start sdenb: " + startupDir);
						launcher.startNetBeans(startupDir);
					} else if (ideType.equals(IJ_TYPE)) {
						Logger.debug("start sdeij: " + startupDir);
						launcher.startIdea(startupDir);
					} else if (ideType.equals(JD_TYPE)) {
						Logger.debug("start sdejd: " + startupDir);
						launcher.startJDev(startupDir);
					} else if (ideType.equals(WW_TYPE)) {
						Logger.debug("start sdeww: " + startupDir);
						launcher.startWorkshop(startupDir);
					} else {
						JOptionPane.showMessageDialog(null, "Start failed: " + "\n   Unknown SDE: " + ideType);
					}
				} catch (Exception e) {
					String msg = "Start failed: " + "\n   " + e.getClass().getName() + " : " + e.toString();
					StackTraceElement[] elements = e.getStackTrace();
					for (int i = 0; i < elements.length; i++) {
						msg += "\n      " + elements[i];
					}
					JOptionPane.showMessageDialog(null, msg);
				}

			} else {
				try {
					// Detection mode probes the parent of user.dir. Example: with user.dir
					// /opt/x/bin/tool, the probe directory is /opt/x/bin; if it holds a jbuilder
					// launcher, startJBuilder receives /opt/x and appends bin again. startEclipse
					// and startWorkshop receive the probe directory itself, since they use ideDir
					// unchanged.
					File runtimeDir = new File(System.getProperty("user.dir"));
					runtimeDir = runtimeDir.getParentFile();
			
					// The checks run in this order and the first match wins, so a directory
					// holding launchers for several IDEs starts the earliest one listed.
					if (new File(runtimeDir, "eclipse.exe").exists() || new File(runtimeDir, "eclipse").exists()) { // eclipse
						launcher.startEclipse(runtimeDir.getAbsolutePath());
					} else if (new File(runtimeDir, "JBuilderW.exe").exists() || new File(runtimeDir, "jbuilder").exists()) { // jbuilder
						launcher.startJBuilder(runtimeDir.getParent());
					} else if (new File(runtimeDir, "runideW.exe").exists() || new File(runtimeDir, "runide.sh").exists() ||
							new File(runtimeDir, "netbeans.exe").exists() || new File(runtimeDir, "netbeans").exists()) { // netbeans
						launcher.startNetBeans(runtimeDir.getParent());
					} else if (new File(runtimeDir, "Idea.exe").exists() || new File(runtimeDir, "idea.sh").exists() || new File(runtimeDir, "idea").exists()) { // idea
						launcher.startIdea(runtimeDir.getParent());
					} else if (new File(runtimeDir, "jdev.exe").exists() || new File(runtimeDir, "jdevw.exe").exists() || new File(runtimeDir, "jdev").exists()) { // jdev
						// Example: a probe directory of /opt/x/jdev/bin becomes /opt/x/jdev here,
						// and startJDev receives /opt/x, from which it rebuilds /opt/x/jdev/bin.
						runtimeDir = runtimeDir.getParentFile();
						launcher.startJDev(runtimeDir.getParent());
					} else if (new File(runtimeDir, "Workshop.exe").exists() || new File(runtimeDir, "Workshop.sh").exists()) { // Workshop
						launcher.startWorkshop(runtimeDir.getAbsolutePath());
					} else {
						JOptionPane.showMessageDialog(null, "Start failed: " + "\n   Unknown SDE... ");
					}
			
				} catch (Exception e) {
					String msg = "Start failed: " + "\n   " + e.getClass().getName() + " : " + e.toString();
					StackTraceElement[] elements = e.getStackTrace();
					for (int i = 0; i < elements.length; i++) {
						msg += "\n      " + elements[i];
					}
					JOptionPane.showMessageDialog(null, msg);
				}
			}
		} catch (Throwable t) {
			// Anything thrown outside the inner handlers, including Errors, is passed to
			// Logger.debug rather than shown, and the process still exits.
			Logger.debug(t);
		}
		// Reached on every path, including after a failed start or a caught Throwable.
		System.exit(0);
		
	}

};
