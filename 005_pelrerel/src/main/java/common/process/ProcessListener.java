package common.process;

/**
 * Receives the lines a started process writes, one call per line.
 */
public interface ProcessListener {

	void onOutput(String data);

	void onError(String data);

}
