package app.list;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import app.i18n.Messages;
import app.listmodel.ActionHandler;

/**
 * A list whose items the user moves up and down with the buttons beside it. The list shows the
 * handler (a list model); the buttons act on the one selected item while the list is editable.
 */
public class ActionGate extends JPanel {

    private final ActionHandler handler;
    private final JList list;
    private final JButton upButton = new JButton(Messages.translate("Up"));
    private final JButton downButton = new JButton(Messages.translate("Down"));
    private boolean editable = true;

    public ActionGate(ActionHandler handler) {
        super(new BorderLayout(4, 4));
        this.handler = handler;
        list = new JList((ListModel) handler);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.addListSelectionListener(e -> updateButtons());
        upButton.addActionListener(e -> move(-1));
        downButton.addActionListener(e -> move(1));
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
        buttons.add(upButton);
        buttons.add(downButton);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(east, BorderLayout.EAST);
        updateButtons();
    }

    public JList getList() {
        return list;
    }

    /** Whether the items may be moved. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        updateButtons();
    }

    /** Whether the list lets its items be moved now. */
    protected boolean isAllowed() {
        return editable;
    }

    private void updateButtons() {
        int[] selected = list.getSelectedIndices();
        boolean one = isAllowed() && selected.length == 1;
        upButton.setEnabled(one && selected[0] > 0);
        downButton.setEnabled(one && selected[0] < handler.getSize() - 1);
    }

    private void move(int step) {
        int index = list.getSelectedIndex();
        if (!isAllowed() || index < 0) {
            return;
        }
        if (step < 0) {
            handler.moveUp(index);
        } else {
            handler.moveDown(index);
        }
        list.setSelectedIndex(index + step);
    }
}
