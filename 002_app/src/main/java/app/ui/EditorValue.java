package app.ui;

/** A value a property sheet hands one of its panels to show. */
public interface EditorValue {
}
