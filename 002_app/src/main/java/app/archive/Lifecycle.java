/*
 * Start and stop contract for components that can be run and halted.
 */
package app.archive;

public interface Lifecycle {

	void start();
	void stop();

}
