package app.sync.login;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import app.i18n.Messages;
import app.offline.OfflineDiagrams;
import app.project.Project;
import app.sprint.SprintPanel;
import app.storage.Sprint;
import app.tab.DiagramHelper;
import app.tab.ToolbarManager;
import app.workitem.transit.ProjectDiagramState;

/**
 * The Sprint tab of the UeXceler window: the sprints below the tab's tool bar, and under them a line
 * describing the sprint selected (how many of its user stories are completed); double-clicking a
 * sprint opens the project's use case diagram, on which the sprint's stories are planned.
 */
class DescriptionLabel extends SprintPanel {

    final UeXcelerFrame frame;
    private final JLabel description = new JLabel(" ");

    DescriptionLabel(UeXcelerFrame frame, ToolbarManager toolbars, Project project, DiagramHelper diagrams) {
        super(project);
        this.frame = frame;
        add(BorderLayout.NORTH, toolbars.createToolBar());
        add(BorderLayout.SOUTH, description);
        list.addListSelectionListener(e -> describe((Sprint) list.getSelectedValue()));
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                ProjectDiagramState state = OfflineDiagrams.getDiagramState(project, false);
                if (e.getClickCount() == 2 && state != null && state.getDiagram(project, false) != null) {
                    diagrams.openDiagram(state.getDiagram(project, false));
                }
            }
        });
    }

    private void describe(Sprint sprint) {
        description.setText(sprint == null ? " " : Messages.format("{0}: {1} of {2} user stories completed",
                new String[] { sprint.getName(), String.valueOf(sprint.getCompletedUserStoryCount()), String.valueOf(sprint.getUserStoryCount()) }));
    }
}
