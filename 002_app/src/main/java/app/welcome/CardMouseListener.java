package app.welcome;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A start-page card's mouse handling: lit while the mouse is over it; a click runs the card's action.
 */
abstract class CardMouseListener extends MouseAdapter {
	final WelcomePage owner;
	final WelcomeCard card;

	CardMouseListener(WelcomePage owner, WelcomeCard card) {
		this.owner = owner;
		this.card = card;
	}

	/** The card's action. */
	abstract void open();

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
		open();
	}
}
