package common.process;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Starts a command in a working directory and hands each line of its output and error output to
 * the listener. getProcess stays null when the command could not be started.
 */
public class ProcessRunner {

	private String[] command;
	private String workingDirectory;
	private ProcessListener listener;
	private boolean waitFor;
	private String name = "process";
	private volatile Process process;

	public void setCommand(String[] command) {
		this.command = command;
	}

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public void setListener(ProcessListener listener) {
		this.listener = listener;
	}

	public void setWaitFor(boolean waitFor) {
		this.waitFor = waitFor;
	}

	void setRunnerName(String name) {
		this.name = name;
	}

	String[] getCommand() {
		return command;
	}

	public Process getProcess() {
		return process;
	}

	/**
	 * Starts the command; in the background when asked to, else in the caller's thread, so that
	 * getProcess tells at once whether it started.
	 */
	public void start(boolean background) {
		if (background) {
			Thread t = new Thread(this::run, name);
			t.setDaemon(true);
			t.start();
		} else {
			run();
		}
	}

	private void run() {
		ProcessBuilder builder = new ProcessBuilder(getCommand());
		if (workingDirectory != null) {
			builder.directory(new File(workingDirectory));
		}
		try {
			process = builder.start();
		} catch (IOException e) {
			if (listener != null) {
				listener.onError(e.toString());
			}
			return;
		}
		Thread out = pump(process.getInputStream(), false);
		Thread err = pump(process.getErrorStream(), true);
		if (waitFor) {
			try {
				process.waitFor();
				out.join();
				err.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private Thread pump(InputStream in, boolean error) {
		Thread t = new Thread(() -> {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (listener == null) {
						continue;
					}
					if (error) {
						listener.onError(line);
					} else {
						listener.onOutput(line);
					}
				}
			} catch (IOException e) {
				// the stream closes with the process
			}
		}, name + (error ? "-err" : "-out"));
		t.setDaemon(true);
		t.start();
		return t;
	}

}
