package app.repository;

/** An entry listed in a folder of the team-work repository. */
public interface ProjectNode {

    String getName();
}
