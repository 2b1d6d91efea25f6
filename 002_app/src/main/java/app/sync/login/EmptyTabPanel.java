package app.sync.login;

import java.util.Collections;

import app.tab.TabPanel;

/** A tab of the UeXceler window that lists nothing (a tab of no known kind). */
class EmptyTabPanel extends TabPanel {

    @Override
    protected void load() {
        setItems(Collections.emptyList());
    }
}
