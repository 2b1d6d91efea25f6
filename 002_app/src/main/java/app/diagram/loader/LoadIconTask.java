/*
 * Runnable that calls loadIcon on its IconLoader; it is scheduled through PageHost.invokeLater.
 */
package app.diagram.loader;

class LoadIconTask implements Runnable
{
	final IconLoader	loader;

	LoadIconTask(IconLoader iconLoader)
	{
		this.loader = iconLoader;
	}

	@Override
	public void run()
	{
		loader.loadIcon();
	}
}
