package app.repository;

/** A folder of the team-work repository, whose entries the team-work client lists. */
public interface ProjectContainer {

    String getName();
}
