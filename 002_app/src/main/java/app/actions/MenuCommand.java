package app.actions;

/**
 * A command the user can pick from a menu or a start-page card: an id and the text shown for it.
 */
public class MenuCommand {
	private final String id;
	private final String displayName;

	public MenuCommand(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		return id;
	}
}
