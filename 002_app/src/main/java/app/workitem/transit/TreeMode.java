package app.workitem.transit;

/**
 * How the rows and columns of a matrix or chart are laid out: as a directory (elements under
 * their parents, indented) or flat (one plain list).
 */
public enum TreeMode {
    directory,
    flat
}
