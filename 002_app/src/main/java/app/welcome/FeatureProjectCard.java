package app.welcome;

import java.awt.event.ActionListener;

/**
 * The project-management card: its button reads Open or Create after the project's process of type 1, each
 * time the card is shown.
 */
class FeatureProjectCard extends ProjectCard {
	final WelcomePage owner;

	FeatureProjectCard(WelcomePage owner, CardData cardData, String action, ActionListener listener, LayoutGroup group) {
		super(cardData, action, listener, group);
		this.owner = owner;
	}

	@Override
	public void onAdded() {
		super.onAdded();
		WelcomePage.access$600(owner, this);
	}
}
