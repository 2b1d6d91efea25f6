package app.story;

import java.sql.SQLException;

import app.project.Project;
import app.provider.TabProvider;
import app.storage.UserStory;
import app.util.Logger2;
import app.workitem.ProfileData;
import app.workitem.transit.ProfileSlot;
import app.workitem.transit.TaggedValue;

/**
 * The editor of a user story of the project's user-story database: it takes the story's profile
 * (priority, done, story points, tags), each change of done written to the story's row (completed
 * now, or not), and the tagged values of the element the story stands for ("Priority", "Done",
 * "Story Points", "Tags").
 */
public class UserStoryEditor implements TabProvider {

    private final Project project;
    private final UserStory story;
    private Integer priority;
    private Integer storyPoints;
    private String[] tags;

    public UserStoryEditor(Project project, UserStory story) {
        this.project = project;
        this.story = story;
    }

    public UserStory getStory() {
        return story;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setStoryPoints(Integer storyPoints) {
        this.storyPoints = storyPoints;
    }

    public Integer getStoryPoints() {
        return storyPoints;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String[] getTags() {
        return tags;
    }

    public void setDone(boolean done) {
        story.setCompletedAt(done ? Long.valueOf(System.currentTimeMillis()) : null);
        if (project.getUxProject() != null) {
            try {
                project.getUxProject().getUserStories().write(story);
            } catch (SQLException e) {
                Logger2.error(e);
            }
        }
    }

    /** The story shows a model element (its ModelId) whose id the data's source has, or is the source. */
    @Override
    public boolean accepts(ProfileData<?> data) {
        Object source = data.getSource();
        if (source instanceof UserStory) {
            return story.getVpId() != null && story.getVpId().equals(((UserStory) source).getVpId());
        }
        return source instanceof app.workitem.transit.ModelElement2 && story.getModelId() != null
                && story.getModelId().equals(((app.workitem.transit.ModelElement2) source).getId());
    }

    /** Takes a tagged value of the story's element that holds a part of its profile; false for another. */
    public boolean handleElement(TaggedValue element) {
        ProfileData<?> data = ProfileData.fromContainer((app.workitem.transit.TaggedValueContainerImpl) element.getParent());
        if ("Priority".equals(element.getName())) {
            setPriority(data.getPriority());
        } else if ("Done".equals(element.getName())) {
            setDone(Boolean.TRUE.equals(data.getDone()));
        } else if ("Story Points".equals(element.getName())) {
            setStoryPoints(data.getStoryPoints());
        } else if ("Tags".equals(element.getName())) {
            setTags(data.getTags());
        } else {
            return false;
        }
        return true;
    }

    /** A profile slot of the story's element: its state's nickname becomes the story's tags. */
    public boolean handleProfileSlot(ProfileSlot slot) {
        if (slot.getProfile() == null || slot.getProfile().getNickname() == null) {
            return false;
        }
        setTags(new String[] { slot.getProfile().getNickname() });
        return true;
    }
}
