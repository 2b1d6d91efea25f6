package app.workitem;

import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for a recorder.
 */
public interface Recorder
{	String PLAYING = "PROP_PLAYING";
	/**
	 * These are the property names sent to listeners added through addStateListener. A listener
	 * tells playing and recording changes apart by comparing the event's property name with these
	 * constants.
	 */
	String RECORDING = "PROP_RECORDING";

	/**
	 * Returns a string describing the status.
	 *
	 * @return the status
	 */
	String getStateName();

	/**
	 * Adds a property change listener which will respond on changes of PROP_PLAYING and PROP_RECORDING.
	 *
	 * @param listener what must be notified
	 */
	void addStateListener(PropertyChangeListener listener);

	/**
	 * Removes the property change listener.
	 *
	 * @param listener what must be notified
	 */
	void removeStateListener(PropertyChangeListener listener);

	/**
	 * Returns the current position.
	 *
	 * @return current position
	 */
	int getPosition();

	/**
	 * Returns true if status playing.
	 *
	 * @return <code>true</code> if playing
	 */
	boolean isPlaying();

	/**
	 * Returns true if status recording.
	 *
	 * @return <code>true</code> if recording
	 */
	boolean isRecording();

	/**
	 * Plays all recorded actions.
	 *
	 * @throws Exception if playing fails
	 */
	void play() throws Exception;

	/**
	 * Suspends playing events.
	 *
	 * @throws Exception if playing fails to suspend
	 */
	void pause() throws Exception;

	/**
	 * Stops playing events.
	 *
	 * @throws Exception if playing fails
	 */
	void stop() throws Exception;

	/**
	 * Returns true if the player is paused.
	 *
	 * @return {@code true} if paused
	 */
	boolean isPaused();

	/**
	 * Starts recording.
	 *
	 * @throws Exception if recording fails
	 */
	void startRecording() throws Exception;

	/**
	 * Stops recording.
	 *
	 * @throws Exception if recording fails
	 */
	void stopRecording() throws Exception;

	/**
	 * Loads a series of recorded events.
	 *
	 * @param input the input stream
	 * @throws Exception if loading fails
	 */
	void load(InputStream input) throws Exception;

	/**
	 * Stores all recorded events.
	 *
	 * @param output where to store the collected events
	 * @throws Exception if store fails
	 */
	void save(OutputStream output) throws Exception;
}
