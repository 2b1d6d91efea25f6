package app.model;

/** What carries tags: a user story, by its id in the user-story database (UxUserStoryTag.UserStoryVpId). */
public interface TagSource {
    Integer getId();
}
