/*
 * Callbacks for the start, completion and failure of an import.
 */
package app.deliverable;

public interface ImportListener {
    public void begin();

    public void complete();

    public void fail();
}
