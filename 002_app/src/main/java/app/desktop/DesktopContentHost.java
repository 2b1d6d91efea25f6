package app.desktop;

/** The part of the main window that shows the team-work desk's content; its publisher may be null. */
public interface DesktopContentHost {

    ContentPublisher getPublisher();
}
