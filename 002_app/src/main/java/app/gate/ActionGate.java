package app.gate;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A list in its scroll pane: enabling or disabling the pane enables or disables the list with it,
 * so a disabled list takes no selection.
 */
public class ActionGate extends JScrollPane {

    private final JList list;

    public ActionGate(JList list) {
        super(list);
        this.list = list;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        list.setEnabled(enabled);
    }
}
