package app.events;

/**
 * A message the program shows the user in its message pane, at a level: 2 error, 3 warning,
 * 4 information.
 */
public interface EventMessage {

    void setLevel(int level);

    void setText(String text);
}
