package app.view;

/**
 * One item of a laid-out view: one of its nodes or one of its links.
 */
public interface Item {
}
