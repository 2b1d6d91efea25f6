/*
 * Implements the same start methods as PelreRel, but runs vpproductupdate.jar through a JarRunner
 * instead of launching the IDE. Each method derives the same runtime directory PelreRel uses for
 * that IDE, appends the jar name, and hands both to runUpdater; no file existence is checked here.
 */
package pelrerel;

import java.io.File;

import common.process.JarRunner;
import common.process.ProcessFactory;

/**
 * Runs the update jar instead of the IDE. The working directory for each IDE matches PelreRel's,
 * and the jar is expected inside it.
 */
public class ProductUpdateRunner implements IdeLauncher {
	
	/**
	 * All six constants hold the same jar file name, and each start method uses its own one.
	 */
	private static final String JAR_NAME_1 = "vpproductupdate.jar";
	private static final String JAR_NAME_2 = "vpproductupdate.jar";
	private static final String JAR_NAME_3 = "vpproductupdate.jar";
	private static final String JAR_NAME_4 = "vpproductupdate.jar";
	private static final String JAR_NAME_5 = "vpproductupdate.jar";
	private static final String JAR_NAME_6 = "vpproductupdate.jar";

	/**
	 * jarDir holds the full path to the jar file, not a directory; runtimeDir becomes the runner's
	 * working directory, and no listener is attached.
	 */
	private void runUpdater(String runtimeDir, String jarDir) {
		JarRunner p = ProcessFactory.getInstance().createJarRunner(false);
		p.setJarPath(jarDir);
		p.setWorkingDirectory(runtimeDir);
		p.setName("PU");
		p.start(false);
	}

	public void startEclipse(String ideDir) {
		String runtimeDir = ideDir;
		String jarDir = runtimeDir + File.separator + JAR_NAME_1;
		runUpdater(runtimeDir, jarDir);
	}

	/**
	 * Shares startEclipse's layout, so the jar path is ideDir plus the jar name.
	 */
	public void startWebSphere(String ideDir) {
		startEclipse(ideDir);
	}

	public void startJBuilder(String ideDir) {
		String runtimeDir = ideDir + File.separator + "bin";
		String jarDir = runtimeDir + File.separator + JAR_NAME_2;
		runUpdater(runtimeDir, jarDir);
	}

	public void startNetBeans(String ideDir) {
		String runtimeDir = ideDir + File.separator + "bin";
		String jarDir = runtimeDir + File.separator + JAR_NAME_3;
		runUpdater(runtimeDir, jarDir);
	}

	public void startIdea(String ideDir) {
		String runtimeDir = ideDir + File.separator + "bin";
		String jarDir = runtimeDir + File.separator + JAR_NAME_4;
		runUpdater(runtimeDir, jarDir);
	}

	public void startJDev(String ideDir) {
		String runtimeDir = ideDir + File.separator + "jdev" + File.separator + "bin";
		String jarDir = runtimeDir + File.separator + JAR_NAME_5;
		runUpdater(runtimeDir, jarDir);
	}
		
	public void startWorkshop(String ideDir) {
		String runtimeDir = ideDir;
		String jarDir = runtimeDir + File.separator + JAR_NAME_6;
		runUpdater(runtimeDir, jarDir);
	}

}
