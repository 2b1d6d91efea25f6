package app.sync.login;

import java.awt.BorderLayout;

import app.project.Project;
import app.tab.UserStoryTabPanel;

/** The User Story tab of the UeXceler window: the user stories below the tab's tool bar. */
class FrameUserStoryPanel extends UserStoryTabPanel {

    final UeXcelerFrame frame;

    FrameUserStoryPanel(UeXcelerFrame frame, Project project) {
        super(project);
        this.frame = frame;
        add(BorderLayout.NORTH, frame.toolbarManager.createToolBar());
    }
}
