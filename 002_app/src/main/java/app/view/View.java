package app.view;

/** A view of a project a user opens: a diagram, or a view of the user's own (UserView), known by its id. */
public interface View {
    String getId();
}
