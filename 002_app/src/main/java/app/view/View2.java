package app.view;

/**
 * Something shown as a view in a tab.
 */
public interface View2 {
}
