package app.revision;

/** Told by the revision service when the project's revisions changed (an update brought the server's). */
public interface ApplicationContext {

    void revisionsChanged();
}
