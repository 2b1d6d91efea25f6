/*
 * Shared id and label of map rows and columns; toString gives the label, which tree nodes wrapping
 * them display.
 */
package app.selnotra;

public abstract class ProcessMapItem {
    public final int id;
    public final String label;

    protected ProcessMapItem(int id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
