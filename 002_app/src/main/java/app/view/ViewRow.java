package app.view;

import javax.swing.JComponent;
import javax.swing.JLabel;

import app.handler.ViewHandler;

/** One titled row of a view container: a label over the row's own panel. */
public abstract class ViewRow {
    private final JComponent view;
    private final JLabel title = new JLabel();
    private ViewContainer host;
    private ViewHandler handler;

    protected ViewRow(JComponent view) {
        this.view = view;
        title.setFont(title.getFont().deriveFont(java.awt.Font.BOLD));
    }

    public JComponent getView() {
        return view;
    }

    public JLabel getTitle() {
        return title;
    }

    public void setLabel(String label) {
        title.setText(label);
        if (handler != null) {
            handler.rowChanged(this, label);
        }
    }

    public void setHost(ViewContainer host) {
        this.host = host;
    }

    public void setHandler(ViewHandler handler) {
        this.handler = handler;
    }

    /** Brings the row's panel up to date with its entries. */
    public abstract void refresh();
}
