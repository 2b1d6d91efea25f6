package app.workitem;

/**
 * Defines how a pair of recorders must be handled.
 */
public interface RecorderPairHandler
{
	/**
	 * Applies the master recorder to the slave recorder.
	 *
	 * @param master the master recorder
	 * @param slave the slave recorder
	 */
	void apply(Recorder master, Recorder slave);
}
