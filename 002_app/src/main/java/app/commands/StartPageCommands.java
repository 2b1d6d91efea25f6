/*
 * Holds the menu commands that the start page's process-template cards run, one constant per
 * template. Each constant is built once, when the class is first loaded, so its display name is
 * translated with the language the Translator holds at that moment.
 */
package app.commands;

import app.actions.MenuCommand;
import app.i18n.Translator;

/**
 * The commands the start page's process-template cards run: the process templates it can
 * create.
 */
public final class StartPageCommands {
	public static final MenuCommand FIRST_OPTION = command("startpage.elsatra", "ELSATRA ADM");
	public static final MenuCommand POPUP_FIRST = command("startpage.scrum", "Scrum");
	public static final MenuCommand POPUP_SECOND = command("startpage.kanban", "Kanban");
	public static final MenuCommand POPUP_THIRD = command("startpage.waterfall", "Waterfall");
	public static final MenuCommand POPUP_FOURTH = command("startpage.custom", "Custom process");
	public static final MenuCommand THIRD_OPTION = command("startpage.pmbok", "PMBOK");

	private StartPageCommands() {
	}

	/**
	 * The id is passed through as given. Only the display name goes through the Translator
	 * singleton, and the translated string is what the MenuCommand receives.
	 */
	private static MenuCommand command(String id, String name) {
		return new MenuCommand(id, Translator.getInstance().translate(name));
	}
}
