package app.element;

/**
 * A view of a diagram that can hold its editor's focus (the one the editor's keys act on).
 */
public interface FocusableElement {
}
