package common.process;

import java.io.File;

/**
 * Runs a jar with the Java that runs this program.
 */
public class JarRunner extends ProcessRunner {

	private String jarPath;

	public void setJarPath(String jarPath) {
		this.jarPath = jarPath;
	}

	public void setName(String name) {
		setRunnerName(name);
	}

	@Override
	String[] getCommand() {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		return new String[] {java, "-jar", jarPath};
	}

}
