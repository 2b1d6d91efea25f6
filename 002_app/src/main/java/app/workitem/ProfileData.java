/*
 * Each factory fills the fields it can find in its source, and the getters then only read them. A
 * field its source does not supply stays null, so callers must treat null as "not given". A user
 * story supplies only name, description and done. A model element supplies its name, its
 * "documentation" property as description, and the four listed tagged values; a tagged value with
 * any other name is ignored.
 */
package app.workitem;

import app.storage.UserStory;
import app.workitem.transit.TaggedValue;
import app.workitem.transit.TaggedValueContainerImpl;

/**
 * The profile of a user story as its editor fills it: name, description, priority, done, story
 * points and tags, read from the item it comes from (a story of the user-story database, or a model
 * element whose tagged values "Priority", "Done", "Story Points" and "Tags" hold them).
 */
public final class ProfileData<T> {

    private final T source;
    private String name;
    private String description;
    private Integer priority;
    private Boolean done;
    private Integer storyPoints;
    private String[] tags;

    private ProfileData(T source) {
        this.source = source;
    }

    public static ProfileData<UserStory> fromUserStory(UserStory story) {
        ProfileData<UserStory> data = new ProfileData<UserStory>(story);
        data.name = story.getName();
        data.description = story.getDescription();
        // Done is TRUE when a completion time is set and null otherwise, never FALSE.
        data.done = story.getCompletedAt() != null ? Boolean.TRUE : null;
        return data;
    }

    public static ProfileData<TaggedValueContainerImpl> fromContainer(TaggedValueContainerImpl container) {
        ProfileData<TaggedValueContainerImpl> data = new ProfileData<TaggedValueContainerImpl>(container);
        data.name = container.getName();
        data.description = container.getModelPropertyAsString("documentation");
        for (Object child : container.toChildrenArray()) {
            if (child instanceof TaggedValue) {
                TaggedValue value = (TaggedValue) child;
                String text = value.getValue();
                // Skipping empty text matters for "Done": Boolean.valueOf("") would give FALSE
                // instead of leaving the field unset.
                if (text == null || text.isEmpty()) {
                    continue;
                }
                // Each match overwrites the field, so if a name occurs twice the later tagged
                // value wins.
                if ("Priority".equals(value.getName())) {
                    data.priority = parse(text);
                } else if ("Done".equals(value.getName())) {
                    // Only "true", in any case, gives TRUE; any other text gives FALSE.
                    data.done = Boolean.valueOf(text);
                } else if ("Story Points".equals(value.getName())) {
                    data.storyPoints = parse(text);
                } else if ("Tags".equals(value.getName())) {
                    // Commas and the blanks around them separate tags, e.g. "ui , login,api" gives
                    // {"ui", "login", "api"}.
                    data.tags = text.split("\\s*,\\s*");
                }
            }
        }
        return data;
    }

    private static Integer parse(String text) {
        try {
            // Trimming lets " 5 " parse to 5; text that is not a whole number gives null, so a bad
            // value reads as unset.
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public T getSource() {
        return source;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPriority() {
        return priority;
    }

    public Boolean getDone() {
        return done;
    }

    public Integer getStoryPoints() {
        return storyPoints;
    }

    public String[] getTags() {
        return tags;
    }
}
