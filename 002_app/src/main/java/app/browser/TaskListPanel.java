/*
 * Lists the assigned tasks beside the task page, under a bar with the schedule selector and a
 * Board check box. Every change the task list fires rebuilds the item panel from scratch, as one
 * column for the selected schedule or, in board layout, a titled column per schedule.
 */
package app.browser;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.vp.task.model.TWKAssignedTask;

/**
 * The tasks assigned to the user beside the task page: the schedule picked ("To do", "New",
 * "Pending"), or all three side by side as a board, each task with its schedule menu.
 */
class TaskListPanel extends JPanel {

    final TaskManager taskManager;
    private final JPanel items = new JPanel(new BorderLayout());

    TaskListPanel(TaskManager taskManager) {
        super(new BorderLayout());
        this.taskManager = taskManager;
        final TaskList list = taskManager.getTaskList();
        JCheckBox board = new JCheckBox("Board");
        board.setName("Board");
        // Ticking the box switches the list's layout, and the change listener below then redraws
        // the items.
        board.addActionListener(e -> list.setLayout(board.isSelected() ? TaskList.BOARD : TaskList.LIST));
        JPanel top = new JPanel(new BorderLayout());
        top.add(list.getScheduleSelector(), BorderLayout.CENTER);
        top.add(board, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(items), BorderLayout.CENTER);
        list.addChangeListener(() -> {
            // Listeners run on whatever thread changed the list, and Swing components must be
            // rebuilt on the event thread.
            if (SwingUtilities.isEventDispatchThread()) {
                rebuild();
            } else {
                SwingUtilities.invokeLater(this::rebuild);
            }
        });
    }

    private void rebuild() {
        TaskList list = taskManager.getTaskList();
        // The old items go first, so a rebuild never doubles them.
        items.removeAll();
        if (list.getLayout() == TaskList.BOARD) {
            JPanel columns = new JPanel(new GridLayout(1, ScheduleSelector.NAMES.length, 4, 0));
            for (short type = 0; type < ScheduleSelector.NAMES.length; type++) {
                JPanel column = column(list.getTasks(type));
                column.setBorder(BorderFactory.createTitledBorder(ScheduleSelector.NAMES[type]));
                columns.add(column);
            }
            // Added at NORTH so the columns keep their preferred height instead of stretching over
            // the scroll pane.
            items.add(columns, BorderLayout.NORTH);
        } else {
            items.add(column(list.getTasks(list.getScheduleSelector().getSelected())), BorderLayout.NORTH);
        }
        items.revalidate();
        items.repaint();
    }

    private JPanel column(List<TWKAssignedTask> tasks) {
        JPanel column = new JPanel();
        column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
        for (int i = 0; i < tasks.size(); i++) {
            // Only the first task of the list is marked top: with three tasks the items get (3,
            // true), (3, false), (3, false).
            column.add(new TaskItemPanel(this, tasks.get(i), tasks.size(), i == 0));
        }
        column.add(Box.createVerticalGlue());
        return column;
    }
}
