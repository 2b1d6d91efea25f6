package app.desktop;

/** Publishes project files of the team-work desk (their content made available to other users). */
public interface ContentPublisher {

    boolean canPublish(String fileId);

    boolean publish(String fileId);
}
