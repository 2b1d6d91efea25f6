package app.ui.status;

import javax.swing.SwingUtilities;

/**
 * The <code>AnimationTask</code> is used to flip the icon.
 * <p>
 * 
 * Simply flips the "frame" counter in the StatusIconPanel and requests a
 * repaint.
 */
public class AnimationTask
		implements Runnable
{
	final StatusIconPanel owner;

	protected AnimationTask(StatusIconPanel owner) {
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			byte speed = owner.getSpeed();
			long interval = 100;

			// Speed 2 and any unlisted value keep the 100 ms default.
			switch (speed)
			{
			case 0:
				interval = 25;
				break;
			case 1:
				interval = 50;
				break;
			case 3:
				interval = 150;
				break;
			case 4:
				interval = 200;
				break;
			}

			// Runs once through the frames and stops early when the panel's worker is replaced or
			// cleared.
			for (int i = 0; (owner.getWorker() == this)
					&& (i < StatusIconPanel.FRAME_COUNT); i++)
			{
				owner.setFrame(i);
				SwingUtilities.invokeAndWait(new RepaintTask(owner));
				Thread.sleep(interval);
			}
		}
		catch (Exception e)
		{
			// Do nothing. No logging.
		}
		finally
		{
			// Runs on every exit, including interruption, so the panel returns to frame 0.
			owner.setFrame(0);
			owner.repaint();
		}
	}

}
