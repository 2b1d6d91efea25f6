package app.scroll;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPopupMenu;

import app.i18n.Messages;

/**
 * A popup holding a colour chooser set to the given colour; OK closes it and hands the chosen
 * colour to colorChosen.
 */
abstract class ColorChooserPopup extends JPopupMenu {

	private final JColorChooser chooser;

	ColorChooserPopup(Color color)
	{
		chooser = new JColorChooser(color);
		add(chooser);
		JButton ok = new JButton(Messages.get("OK"));
		ok.addActionListener(e -> {
			setVisible(false);
			colorChosen(chooser.getColor());
		});
		add(ok);
	}

	protected abstract void colorChosen(Color color);
}
