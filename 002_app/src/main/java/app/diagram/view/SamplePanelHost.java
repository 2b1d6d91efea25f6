package app.diagram.view;

/**
 * A component into which a PertSamplePanel can be attached and from which it
 * can be detached again.
 */
public interface SamplePanelHost {

	/**
	 * Installs the given SamplePanel as part of the host's interface.
	 * 
	 * @param samplePanel
	 *            The SamplePanel to be placed into the host
	 */
	public abstract void attachSample(PertSamplePanel samplePanel);

	/**
	 * Detaches the given samplePanel from the interface of the host.
	 * 
	 * @param samplePanel
	 *            The SamplePanel to be disengaged from the host
	 */
	public abstract void detachSample(PertSamplePanel samplePanel);

}
