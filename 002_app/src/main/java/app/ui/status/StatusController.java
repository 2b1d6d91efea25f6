package app.ui.status;

import java.awt.Color;

/**
 * What the status icon's settings panel does with its buttons and fields (apply, refresh, reset,
 * clear, close), and the colours a new StatusIconPanel starts with.
 */
interface StatusController {
	Color DEFAULT_ERROR_COLOR = new Color(204, 0, 0);
	Color DEFAULT_VISITED_COLOR = new Color(0, 153, 0);
	Color DEFAULT_PROGRESS_COLOR = new Color(255, 153, 0);
	Color DEFAULT_OUTLINE_COLOR = Color.DARK_GRAY;
	Color DEFAULT_TEXT_COLOR = Color.BLACK;
	Color DEFAULT_INDICATOR_COLOR = new Color(0, 102, 204);
	Color DEFAULT_HIGHLIGHT_COLOR = Color.WHITE;
	Color DEFAULT_BACKGROUND_COLOR = new Color(238, 238, 238);

	void apply();

	void refresh();

	void reset();

	void clear();

	void close();
}
