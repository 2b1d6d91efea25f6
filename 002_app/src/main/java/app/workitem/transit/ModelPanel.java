package app.workitem.transit;

/** The root context a project's model is shown in, handed to the project by the view that shows it. */
public interface ModelPanel {
}
