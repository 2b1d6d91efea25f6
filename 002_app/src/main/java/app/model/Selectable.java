package app.model;

/** Something a diagram editor can select as its current tool, such as a legend's palette entry. */
public interface Selectable {
}
