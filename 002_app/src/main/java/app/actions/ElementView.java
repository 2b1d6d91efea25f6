package app.actions;

import app.storage.Database;

/**
 * The actions kept in a project's user-story data to be sent once the project is back online.
 * The data file keeps no actions, so there are none to restore.
 */
final class ElementView {

    private ElementView() {
    }

    static BrowserManager[] restoreActions(Database data) {
        return new BrowserManager[0];
    }
}
