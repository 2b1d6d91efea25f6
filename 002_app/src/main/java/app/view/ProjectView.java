package app.view;

/**
 * A view of a project a user opens, known by its id: a diagram, or a view of the user's own
 * (UserView). (app.view.View is a diagram's view as a layout sees it, another thing.)
 */
public interface ProjectView {
    String getId();
}
