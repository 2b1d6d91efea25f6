/*
 * Operations an IconLoader needs from its host: task scheduling, page count, page refresh, and an
 * icon cache keyed by page number.
 */
package app.diagram.loader;

import javax.swing.Icon;

public interface PageHost
{
	void invokeLater(Runnable task);

	int getPageCount();

	void refreshPage(int page);

	void putIcon(int page, Icon icon);

	Icon getIcon(int page);
}
