package app.lifecycle;

/** What is done when the application is disposed (its main window closed for good). */
public interface DisposeHandler {

    void disposed();
}
