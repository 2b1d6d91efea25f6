/*
 * Holds two selection sets, before and after, each created empty.
 */
package app.processtree;

class LayoutSnapshot {
    public final SelectionSets before;
    public final SelectionSets after;

    public LayoutSnapshot() {
        this.before = new SelectionSets();
        this.after = new SelectionSets();
    }
}
