package app.workitem;

import app.context.AppContext;

/**
 * How grids sort their text columns, from the user's preferences.
 */
public final class SortSettings {

    private SortSettings() {
    }

    /** Whether text columns are sorted with case respected (the case-sensitive sort preference). */
    public static boolean isAscending() {
        return AppContext.getInstance().getPreferences().isCaseSensitiveSort();
    }
}
