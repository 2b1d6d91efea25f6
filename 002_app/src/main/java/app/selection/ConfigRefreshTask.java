/*
 * Runnable handed to the dialog's tree that reruns refreshButtonStates on the owning dialog.
 */
package app.selection;

class ConfigRefreshTask
	implements Runnable
{
	final ArtifactConfigDialog owner;

	ConfigRefreshTask (final ArtifactConfigDialog owner)
	{
		this.owner = owner;
	}

	public void run ()
	{
		//update state
		this.owner.refreshButtonStates ();
	}
}
