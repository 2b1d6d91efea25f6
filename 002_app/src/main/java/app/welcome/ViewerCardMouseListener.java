package app.welcome;

/**
 * The viewer's open-project card; a click asks for a project to open.
 */
class ViewerCardMouseListener extends CardMouseListener {

	ViewerCardMouseListener(WelcomePage owner, WelcomeCard card) {
		super(owner, card);
	}

	@Override
	void open() {
		owner.openPanel();
	}
}
