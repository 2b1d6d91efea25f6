/*
 * Context menu for a clip, with a color submenu and a delete item. It records where it was last
 * shown so that showPopup can open a follow-up popup, such as the color chooser, at the same spot
 * over the same invoker.
 */
package app.scroll;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.Messages;
import app.icons.IconLoader;

public class ClipPopupMenu extends javax.swing.JPopupMenu
{
	final ClipView view;

	private int lastX = 0;
	private int lastY = 0;

	/**
	 * Create the popup menu of a clip.
	 * @param view Clip view to use for getting basic attributes.
	 */
	public ClipPopupMenu(final ClipView view)
	{
		this.view = view;
		addColorMenu();
		addSeparator();
		addDeleteItem();
	}

	boolean isEditable()
	{ return this.view.isEditable(); }

	private void addDeleteItem()
	{
		final JMenuItem delete = new JMenuItem(Messages.get("Delete"), IconLoader.load("icons/toolbar/Delete.png"));
		delete.addActionListener(createDeleteListener());
		add(delete);
	}

	private ActionListener createDeleteListener()
	{ return new DeleteAction(this); }

	@Override
	public void show(Component invoker, int x, int y)
	{
		super.show(invoker, x, y);
		// Recorded after showing, so showPopup reuses the last position together with getInvoker.
		this.lastX = x;
		this.lastY = y;
	}

	private void addColorMenu()
	{ add(new ColorMenu(this.view, this)); }

	public void showPopup(final JPopupMenu popup)
	{
		// A null popup is ignored.
		if (popup != null)
			popup.show(this.getInvoker(), this.lastX, this.lastY);
	}
}
