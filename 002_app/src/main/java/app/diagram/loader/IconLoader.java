/*
 * Fetches and caches one page's thumbnail through a PageHost. The constructor stores a placeholder
 * and schedules a LoadIconTask through the host. That task calls loadIcon, which requests the
 * thumbnail text, decodes it into an icon, stores the icon, and posts a RefreshPageTask to the
 * Swing event thread.
 */
package app.diagram.loader;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import app.icons.Icons;

public class IconLoader
{
	final int						page;
	final PageHost	host;

	public IconLoader(PageHost thumbnailPanel, int value)
	{
		host = thumbnailPanel;
		page = value;

		// Because the placeholder is stored before scheduling, a later loader for the same page
		// finds a non-null icon and schedules no second fetch. Pages of 0 or below are skipped
		// entirely.
		if (page > 0 && host.getIcon(page) == null)
		{
			// show a placeholder until the thumbnail has been fetched
			host.putIcon(page, Icons.PLACEHOLDER);
			host.invokeLater(createLoadTask());
		}
	}

	private Runnable createLoadTask()
	{
		return new LoadIconTask(this);
	}

	void loadIcon()
	{
		final String text = DiagramApi.getThumbnail(host.getPageCount(), page);
		// When the text is empty or the icon cannot be decoded, the placeholder stays and no
		// refresh is posted.
		if (text != null && text.length() > 0)
		{
			final Icon icon = app.diagram.IconLoader.getInstance().loadIconFromText(text);

			if (icon != null)
			{
				host.putIcon(page, icon);
				SwingUtilities.invokeLater(createRefreshTask());
			}
		}

	}

	private Runnable createRefreshTask()
	{
		return new RefreshPageTask(this);
	}

	public Icon getIcon()
	{
		return page > 0 ? host.getIcon(page) : null;
	}
}
