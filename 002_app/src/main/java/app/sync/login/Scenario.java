package app.sync.login;

import javax.swing.JLabel;

import app.project.Project;
import app.tabbar.TabBar;

/**
 * The UeXceler window's tab bar in scenario mode: a header naming the project before the tabs, and
 * the tab's own content (the window's tab content panel) after them.
 */
class Scenario extends TabBar {

    final UeXcelerFrame frame;
    private final Project project;
    private final JLabel header = new JLabel();

    Scenario(UeXcelerFrame frame, Project project, UeXcelerFrame owner) {
        this.frame = frame;
        this.project = project;
    }

    /** Puts the header before the tabs. */
    void initHeader() {
        add(header, 0);
        updateHeader();
    }

    /** The header names the project as it is named now. */
    void updateHeader() {
        header.setText(project.getName2());
    }
}
