package app.welcome;

import java.awt.event.ActionListener;

/**
 * The ELSATRA card: its button reads Open or Create after the project's ELSATRA process, each
 * time the card is shown.
 */
class LayoutProjectCard extends ProjectCard {
	final WelcomePage owner;

	LayoutProjectCard(WelcomePage owner, CardData cardData, String action, ActionListener listener, LayoutGroup group) {
		super(cardData, action, listener, group);
		this.owner = owner;
	}

	@Override
	public void onAdded() {
		super.onAdded();
		WelcomePage.access$500(owner, this);
	}
}
