/*
 * Color submenu of a clip's popup. Its items are built the first time the menu is selected: a
 * Follow Lane checkbox and a Custom item. The checkbox is checked and disabled when the clip
 * already follows its lane. Custom opens a chooser through the popup's showPopup, so the chooser
 * appears where the popup last opened.
 */
package app.scroll;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import app.i18n.Messages;
import app.icons.Icons;

public class ColorMenu extends JMenu implements MenuListener
{

	final ClipView                        view;
	private final ClipPopupMenu                     popup;

	public ColorMenu(ClipView view, ClipPopupMenu popup)
	{
		super(Messages.get("Color"));
		setIcon(getColorIcon());
		this.view = view;
		this.popup = popup;
		addMenuListener(this);
	}

	boolean isEditable()
	{ return this.view.isEditable(); }

	public void menuSelected(@SuppressWarnings("unused") final MenuEvent e)
	{
		// The listener is removed before adding items so that reopening the menu adds no
		// duplicates.
		removeMenuListener(this);
		addFollowLaneItem();
		addCustomItem();
	}

	private void addCustomItem()
	{
		final JMenuItem custom = new JMenuItem(Messages.get("Custom..."), getColorIcon());
		custom.addActionListener(createCustomListener());
		add(custom);
	}

	ColorChooserPopup createColorAction()
	{
		// The chooser starts from the clip's current color, which is the lane color while the clip
		// follows its lane.
		return new CustomColorAction(this, this.view.getColor());
	}

	private ActionListener createCustomListener()
	{
		return new CustomColorListener(this);
	}

	void applyColorAction()
	{ this.popup.showPopup(createColorAction()); }

	private void addFollowLaneItem()
	{
		final boolean follow = this.view.isFollowLane();
		JMenuItem item = new JCheckBoxMenuItem(Messages.get("Follow Lane"), follow);
		if (follow)
			item.setEnabled(false);
		else
			item.addActionListener(createFollowListener());
		add(item);
	}

	private static Icon getColorIcon()
	{ return Icons.COLOR; }

	private ActionListener createFollowListener()
	{ return new FollowLaneListener(this); }

	public void menuDeselected(@SuppressWarnings("unused") final MenuEvent e)
	{ /* Do nothing. */ }

	public void menuCanceled(@SuppressWarnings("unused") final MenuEvent e)
	{ /* Do nothing. */ }
}
