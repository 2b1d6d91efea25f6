package app.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import com.vp.task.model.TWKAssignedTask;
import com.vp.task.model.TWKTask;

/**
 * One task of the task list: its link (which opens it on the task page) and the menu that moves it
 * to another schedule or to the top of "To do". Hovering over any part of it highlights it.
 */
class TaskItemPanel extends JPanel {

    static final Color HOVER = new Color(0xE8, 0xF0, 0xFB);

    final TaskListPanel parentPanel;
    /** The task shown. */
    final TWKTask typeSelector;
    /** How many tasks its schedule holds. */
    final int taskCount;
    private final boolean top;

    TaskItemPanel(TaskListPanel parentPanel, TWKAssignedTask task, int taskCount, boolean top) {
        super(new BorderLayout());
        this.parentPanel = parentPanel;
        this.typeSelector = task;
        this.taskCount = taskCount;
        this.top = top;
        setName("task " + task.getId());
        setBackground(Color.WHITE);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0xE0, 0xE0, 0xE0)),
                BorderFactory.createEmptyBorder(4, 6, 4, 2)));
        JButton link = new JButton("Task #" + task.getId());
        link.setBorderPainted(false);
        link.setContentAreaFilled(false);
        link.setHorizontalAlignment(JButton.LEFT);
        link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link.addActionListener(new TaskSelectListener(this, task));
        TaskScheduleMenu menu = new TaskScheduleMenu(this, new ChevronIcon(Color.GRAY), new ChevronIcon(Color.DARK_GRAY), new ChevronIcon(Color.BLACK));
        menu.setName("schedule");
        add(link, BorderLayout.CENTER);
        add(menu, BorderLayout.EAST);
        link.addMouseListener(new ForwardMouseListener(this));
        menu.addMouseListener(new ForwardMouseListener(this));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                setBackground(HOVER);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (!contains(e.getPoint())) {
                    setBackground(Color.WHITE);
                }
            }
        });
    }

    /**
     * Whether moving the task there changes anything: another schedule, or the first line of its
     * own when it is not there already.
     */
    boolean checkScheduleChange(short type, boolean insertOnFirstLine) {
        return ((TWKAssignedTask) typeSelector).getScheduleType() != type || (insertOnFirstLine && !top);
    }

    /** The task when it is the first of its schedule, else null. */
    TWKTask getTopTask() {
        return top ? typeSelector : null;
    }
}
