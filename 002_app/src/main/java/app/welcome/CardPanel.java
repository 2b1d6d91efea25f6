/*
 * Panel that tells its ProjectCard when it is added to a container and reports its preferred size
 * as its minimum.
 */
package app.welcome;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

class CardPanel extends JPanel {
	final ProjectCard card;
	
	CardPanel(ProjectCard card) {
		this.card = card;
	}
	
	@Override
	public void addNotify() {
		super.addNotify();
		
		card.onAdded();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}
	
	@Override
	public Dimension getMinimumSize() {
		// Keeps layouts that honour minimum sizes from shrinking the card.
		return super.getPreferredSize();
	}
}
