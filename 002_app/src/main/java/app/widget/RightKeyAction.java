package app.widget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.Messages;

/**
 * A hint line that names where a choice can be changed later: the steps of an options path
 * joined by right arrows ("Options > Import / Export > Open exported image file"), bold when
 * emphasised, grey otherwise.
 */
public class RightKeyAction extends JPanel {

	private final JLabel label;

	public RightKeyAction(boolean emphasised, String[] path) {
		super(new BorderLayout());
		setOpaque(false);
		StringBuilder sb = new StringBuilder(Messages.get("Options"));
		for (String step : path) {
			sb.append(" \u25B8 ").append(step);
		}
		label = new JLabel(sb.toString());
		Font font = label.getFont();
		label.setFont(font.deriveFont(emphasised ? Font.BOLD : Font.PLAIN, font.getSize2D() - 1f));
		if (!emphasised) label.setForeground(Color.gray);
		add(label, BorderLayout.CENTER);
	}

	public String getText() {
		return label.getText();
	}
}
