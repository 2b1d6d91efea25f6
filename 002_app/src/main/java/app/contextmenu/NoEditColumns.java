package app.contextmenu;

import app.filter.GridPanel;

/**
 * Grid editor columns for which no new elements can be created.
 */
public class NoEditColumns extends ElementActions {

	public NoEditColumns(GridPanel view, String licenseId) {
		super(view, licenseId);
	}

	@Override
	public boolean isCreationAllowed() {
		// Columns of this kind never allow new elements to be created from the grid.
		return false;
	}

}
