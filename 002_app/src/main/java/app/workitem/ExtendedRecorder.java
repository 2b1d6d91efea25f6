package app.workitem;

/**
 * Interface for an extended recorder.
 */
public interface ExtendedRecorder extends Recorder
{	/**
	 * Returns the underlying recorder.
	 *
	 * @return the recorder
	 */
	Recorder getRecorder();
}
