package app.selection;

/** What a piece of work is done on: the selection it starts from. */
public interface Selection {
}
