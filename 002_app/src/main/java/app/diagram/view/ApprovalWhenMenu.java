/*
 * Offers a submenu for choosing when approval is requested, and writes the choice back to the
 * ArtifactDocument. The menu fills itself on first opening. menuSelected removes its own listener
 * and adds two radio items built from the model's current value. The item that matches that value
 * is shown selected and gets no listener. The other item carries its choice number as action
 * command, so actionPerformed can parse it and store it in the model.
 */
package app.diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import app.workitem.transit.ArtifactDocument;
import app.i18n.Messages;
import app.icons.Icons;

public class ApprovalWhenMenu extends JMenu implements ActionListener, MenuListener 
{
	private final ArtifactDocument model;

	public ApprovalWhenMenu(ArtifactDocument model) 
	{
		super(Messages.translate("Request Approval When"));
		this.model = model;
		setIcon(Icons.REQUEST_APPROVAL);
		addMenuListener(this);
	}

	/* implement MenuListener interface methods */
	@Override
	public void menuSelected(MenuEvent e) 
	{
		// Removing the listener first makes the population run once; without it every opening
		// would append another pair of items.
		removeMenuListener(this);

		int o = model.getRequestApprovalWhen();
		add(createWholeProcessItem(o));
		add(createDeliverableItem(o));
	}

	@Override
	public void menuDeselected(MenuEvent e){}

	@Override
	public void menuCanceled(MenuEvent e){}

	/* implement ActionListener interface methods */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source instanceof JMenuItem)
		{
			// Only non-current items carry a command and this listener, so the parsed value is 0
			// or 1 and differs from the stored one.
			int choice = Integer.parseInt(((JMenuItem)source).getActionCommand());
			// rememberRequestApprovalWhen runs while the old value is still in place, before the
			// new choice is set.
			model.rememberRequestApprovalWhen();
			model.setRequestApprovalWhen(choice);
		}
	}

	/* private methods */
	private JMenuItem createChoiceItem(int choice, int current, String text)
	{
		JMenuItem item = new JRadioButtonMenuItem(text);
		// Example: with current 1, the whole-process item (0) gets command "0" and this listener,
		// while the deliverable item just shows as selected.
		if (choice == current)
			item.setSelected(true);
		else
		{
			item.addActionListener(this);
			item.setActionCommand(String.valueOf(choice));
		}
		return item;
	}


	private JMenuItem createWholeProcessItem(int current)
	{
		return createChoiceItem(0, current, Messages.translate("Completion of Whole Process"));
	}

	private JMenuItem createDeliverableItem(int current)
	{
		return createChoiceItem(1, current, Messages.translate("Completion of Deliverable Activities"));
	}
}
