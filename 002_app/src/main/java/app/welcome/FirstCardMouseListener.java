package app.welcome;

/**
 * The requirements card; a click opens the modelling view.
 */
class FirstCardMouseListener extends CardMouseListener {

	FirstCardMouseListener(WelcomePage owner, WelcomeCard card) {
		super(owner, card);
	}

	@Override
	void open() {
		owner.openModeling();
	}
}
