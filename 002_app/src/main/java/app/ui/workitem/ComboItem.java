/*
 * Pairs an integer code with a display label, and toString returns the label, so a list or combo
 * box shows the text while callers read the code.
 */
package app.ui.workitem;

class ComboItem {
    private final int code;
    private final String label;

    public ComboItem(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }
}
