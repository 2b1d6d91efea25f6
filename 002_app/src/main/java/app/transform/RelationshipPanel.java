/*
 * Lays out one row: the parent/child check box and a small gray hint label. Every toggle of the
 * box reaches the BaggageDialog through a RelationshipListener.
 */
package app.transform;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.util.UiScale;
import app.i18n.Messages;
import app.layout.ConstraintsBuilder;

/**
 * Panel to control parent/child relationship. 
 * 
 */
public class RelationshipPanel extends JPanel {

	public final JCheckBox parentChildCheck = new JCheckBox();

	public RelationshipPanel(BaggageDialog page) {
		JLabel l = new JLabel(
				Messages.get("(Create Parent/Child relationship between elements of 2 baggages)"));
		// The hint is drawn at 10 points, scaled by UiScale so it follows the display scale.
		l.setFont(l.getFont().deriveFont(
				UiScale.getInstance().scale(10.0F)));
		l.setForeground(Color.gray);

		GridBagLayout gl = new GridBagLayout();
		JPanel p = this;

		p.setLayout(gl);

		ConstraintsBuilder cb = new ConstraintsBuilder();
		cb.startRow();
		cb.insets.setGap(10);
		gl.setConstraints(parentChildCheck, cb.build());

		// The label takes the remaining width and fills it horizontally.
		cb.setWeightX(1.0);
		cb.fillHorizontal();
		gl.setConstraints(l, cb.build());

		p.add(parentChildCheck);
		p.add(l);

		// The listener is added only after the layout is built. Construction fires no change, so
		// the dialog hears only user toggles.
		parentChildCheck.addItemListener(new RelationshipListener(this, page));

	}
}
