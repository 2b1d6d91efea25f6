/*
 * Backing store and scheduler to which ThumbnailPanel forwards each PageHost call, one method for
 * each.
 */
package app.diagram.loader;

import javax.swing.Icon;

public interface ThumbnailSource
{
	void invokeLater(Runnable loadIconTask);

	int getPageCount();

	void putIcon(int page, Icon icon);

	Icon getIcon(int page);

	void refreshPage(int page);
}
