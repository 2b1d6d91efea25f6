package app.members;

/** A member of the team a user story names (a follower): shown by the user's own icon. */
public interface Member {

    /** The user's name. */
    String getUser();
}
