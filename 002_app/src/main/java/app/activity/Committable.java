/*
 * Implemented by editors that write a field's value back to their model.
 */
package app.activity;

public interface Committable {
    void commit();
}
