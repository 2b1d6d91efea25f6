/*
 * One toggle button per entry of NAMES, its index being the schedule number, in a group that keeps
 * one pressed; pressing one, or calling select, records the number and makes the task list read
 * its tasks again.
 */
package app.browser;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The schedule a task list shows: "To do", "New" or "Pending" (0, 1, 2), one toggle each.
 * Selecting one reads the list again.
 */
public class ScheduleSelector extends JPanel {

    static final String[] NAMES = {"To do", "New", "Pending"};

    private final TaskList list;
    private final JToggleButton[] buttons = new JToggleButton[NAMES.length];
    private short selected;

    ScheduleSelector(TaskList list) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));
        this.list = list;
        ButtonGroup group = new ButtonGroup();
        for (short type = 0; type < NAMES.length; type++) {
            final short schedule = type;
            buttons[type] = new JToggleButton(NAMES[type], type == 0);
            buttons[type].setName(NAMES[type]);
            buttons[type].addActionListener(e -> select(schedule));
            group.add(buttons[type]);
            add(buttons[type]);
        }
    }

    public short getSelected() {
        return selected;
    }

    public void select(short type) {
        // Set before refresh, so listeners reading getSelected already see the new schedule; a
        // type outside 0 to 2 throws at the next line.
        selected = type;
        buttons[type].setSelected(true);
        list.refresh();
    }
}
