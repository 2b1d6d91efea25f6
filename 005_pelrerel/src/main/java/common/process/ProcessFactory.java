package common.process;

/**
 * Creates the runners that start child processes.
 */
public final class ProcessFactory {

	private static final ProcessFactory INSTANCE = new ProcessFactory();

	private ProcessFactory() {
	}

	public static ProcessFactory getInstance() {
		return INSTANCE;
	}

	public ProcessRunner createProcessRunner() {
		return new ProcessRunner();
	}

	/**
	 * A runner for a jar; waitFor tells whether start waits for the child to end.
	 */
	public JarRunner createJarRunner(boolean waitFor) {
		JarRunner runner = new JarRunner();
		runner.setWaitFor(waitFor);
		return runner;
	}

}
