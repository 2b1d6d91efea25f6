package app.diagram;

/**
 * The view settings of a project's diagrams, handed from one diagram holder to the next when the
 * project's diagrams are replaced.
 */
public class ViewSettings {
}
