package app.welcome;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The requirements card: lit while the mouse is over it; a click opens the modelling view.
 */
class FirstCardMouseListener extends MouseAdapter {
	final WelcomePage owner;
	final WelcomeCard card;

	FirstCardMouseListener(WelcomePage owner, WelcomeCard card) {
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
		owner.openModeling();
	}
}
