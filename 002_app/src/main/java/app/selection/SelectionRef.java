package app.selection;

/** What is selected in the projects service: a container, or nothing. */
public record SelectionRef(Object getTarget) {
}
