package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.transit.PriroMexModel;

class DeleteLegendAction implements ActionListener
{
	final PriroMexModel legend;
	final PriroMexFigure figure;

	DeleteLegendAction (PriroMexFigure figure, PriroMexModel legend)
	{
		this.figure = figure;
		this.legend = legend;
	}

	/**
	 * The legend's nickname fills {0} in the message. Only Yes in the confirm dialog removes the
	 * legend; any other answer leaves it.
	 */
	public void actionPerformed (ActionEvent e)
	{
		String title, message;

		title = Messages.get ("Delete Shape Legend");
		message = Messages.get ("Are you sure you want to delete \"{0}\"", new String[] { legend.getNickname () });
		if (Dialogs.showConfirm (figure, message, title
			, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
		{
			LegendDialog.removeLegend (legend);
		}
	}
}
