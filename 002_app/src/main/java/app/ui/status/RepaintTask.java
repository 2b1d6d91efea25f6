package app.ui.status;

/**
 * The <code>RepaintTask</code> is a simple task that immediately repaints
 * the whole icon panel; it is run on the Swing event dispatch thread.
 */
public class RepaintTask
		implements Runnable
{
	final StatusIconPanel owner;

	protected RepaintTask(StatusIconPanel owner) {
		this.owner = owner;
	}

	public void run()
	{
		// Draws synchronously, so the frame just set is on screen before invokeAndWait returns.
		owner.paintImmediately(0, 0, owner.getWidth(), owner.getHeight());
	}
}
