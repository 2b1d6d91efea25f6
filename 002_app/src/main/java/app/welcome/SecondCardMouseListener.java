package app.welcome;

/**
 * The design card; a click shows the design page.
 */
class SecondCardMouseListener extends CardMouseListener {

	SecondCardMouseListener(WelcomePage owner, WelcomeCard card) {
		super(owner, card);
	}

	@Override
	void open() {
		owner.showDesignPage();
	}
}
