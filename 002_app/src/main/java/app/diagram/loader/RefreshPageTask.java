/*
 * Runnable, posted to the Swing event thread once a decoded icon is stored, that asks the host to
 * refresh the loader's page.
 */
package app.diagram.loader;

class RefreshPageTask implements Runnable
{

	final IconLoader loader;

	RefreshPageTask(IconLoader loader)
	{
		this.loader = loader;
	}

	@Override
	public void run()
	{
		loader.host.refreshPage(loader.page);
	}

}
