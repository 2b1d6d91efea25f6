package app.welcome;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The viewer's open-project card: lit while the mouse is over it; a click asks for a project to open.
 */
class ViewerCardMouseListener extends MouseAdapter {
	final WelcomePage owner;
	final WelcomeCard card;

	ViewerCardMouseListener(WelcomePage owner, WelcomeCard card) {
		this.owner = owner;
		this.card = card;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		WelcomePage.applyHoverStyle(card.getView());
	}

	@Override
	public void mouseExited(MouseEvent e) {
		WelcomePage.applyCardStyle(card.getView());
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		WelcomePage.applyCardStyle(card.getView());
		owner.openPanel();
	}
}
