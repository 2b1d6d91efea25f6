package app.raci;

/**
 * What the user chose in a selection dialog: nothing (cleared), every value (selectAll), or the
 * checked values.
 */
public class DialogResult {

    public final boolean cleared;
    public final boolean selectAll;
    public final String[] values;

    public DialogResult(boolean cleared, boolean selectAll, String[] values) {
        this.cleared = cleared;
        this.selectAll = selectAll;
        this.values = values;
    }
}
