package app.tab;

import java.sql.SQLException;

import app.project.Project;
import app.provider.TabProviderRegistry;
import app.storage.ChildItem;
import app.storage.Database;
import app.storage.UseCase;
import app.storage.UserStory;
import app.storage.UserStoryLog;
import app.storage.UserStoryLogTable;
import app.storage.UserStoryLogTag;
import app.storage.UserStoryLogTagTable;
import app.story.UserStoryEditor;
import app.util.Logger2;

/**
 * The User Story tab: the user stories of the project's user-story database; a story added gets an
 * editor (UserStoryEditor, registered as the provider of its profile), a first entry in its log, and is selected, and a story
 * shown is selected and its place tracked by the project's navigation. A change of a story's tags
 * in its tags menu is written to its log.
 */
public class UserStoryTabPanel extends TabPanel {

    protected final Project project;
    private UserStoryEditor editor;

    public UserStoryTabPanel(Project project) {
        this.project = project;
        // the selected story's tags: its chips below the list, and the tags menu on a right click
        app.tags.ui.TagPanel tags = new app.tags.ui.TagPanel(project, () -> {}, null, null, true, true);
        add(java.awt.BorderLayout.SOUTH, tags);
        list.addListSelectionListener(e -> tags.setTagSource(selectedStory()));
        list.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent e) {
                int row = list.locationToIndex(e.getPoint());
                if (e.isPopupTrigger() && row >= 0) {
                    list.setSelectedIndex(row);
                    new app.tags.ui.TagMenu(selectedStory(), new app.tags.ui.TagMenuCallback() {
                        public void updateTags(app.model.Tag[] allTags) {
                            tags.rebuild();
                            logTags(allTags);
                        }

                        public void updateTag(app.model.Tag tag) {
                            tags.rebuild();
                            logTags(tag);
                        }
                    }, project).show(list, e.getX(), e.getY());
                }
            }

            public void mouseReleased(java.awt.event.MouseEvent e) {
                mousePressed(e);
            }
        });
    }

    /** The story selected, as the source of its tags (its VpId), or null. */
    private app.model.TagSource selectedStory() {
        Object story = list.getSelectedValue();
        return story instanceof UserStory ? ((UserStory) story)::getVpId : null;
    }

    /** The selected story's log keeps each change of its tags: an entry naming the tags it now has (or the one made for it), with those tags. */
    private void logTags(app.model.Tag... tags) {
        Database db = project.getUxProject();
        app.model.TagSource story = selectedStory();
        if (db == null || story == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (app.model.Tag tag : tags) {
            names.append(names.length() > 0 ? ", " : "").append(tag.getName());
        }
        UserStoryLog entry = new UserStoryLogTable(db).log(story.getId(), null, names.toString());
        UserStoryLogTagTable logTags = new UserStoryLogTagTable(db);
        for (app.model.Tag tag : entry != null ? tags : new app.model.Tag[0]) {
            UserStoryLogTag logTag = new UserStoryLogTag();
            logTag.setUserStoryLogVpId(entry.getVpId());
            logTag.setTagId(tag.getId());
            logTags.insert(logTag);
        }
    }

    @Override
    protected void load() {
        Database db = project.getUxProject();
        setItems(db != null ? db.getUserStories().query(null, "VpId", false) : new Object[0]);
    }

    public void refresh() {
        reload();
    }

    /** Selects the story; a lazy one only once the tab loads again. */
    public void showUserStory(UserStory story, boolean lazy) {
        if (lazy) {
            markStale();
        } else if (!select(story)) {
            reload();
            select(story);
        }
        if (story.getVpId() != null) {
            project.getNavigationTracker().track(new UserStoryTracking(story.getVpId(), () -> showUserStory(story, false)));
        }
    }

    /** Stores the story under the name and description and gives its editor; null without a user-story database. */
    public UserStoryEditor addUserStory(UserStory story, String name, String description) {
        Database db = project.getUxProject();
        if (db == null) {
            return null;
        }
        story.setName(name);
        story.setDescription(description);
        try {
            db.getUserStories().write(story);
        } catch (SQLException e) {
            Logger2.error(e);
            return null;
        }
        // the story's log begins with its making
        new UserStoryLogTable(db).log(story.getVpId(), null, name);
        reload();
        select(story);
        editor = new UserStoryEditor(project, story);
        TabProviderRegistry.getInstance().register(editor);
        return editor;
    }

    /** A story is about to be added elsewhere: the list loads again. */
    public void notifyUserStory(UserStory story) {
        reload();
    }

    public void showList() {
        select(null);
    }

    public boolean acceptsUserStory(UserStory story) {
        return story != null && indexOf(story) >= 0;
    }

    /** Whether the story its editor edits is the one selected. */
    public boolean isEditing() {
        return editor != null && indexOf(editor.getStory()) == list.getSelectedIndex() && list.getSelectedIndex() >= 0;
    }

    /** A new story of the use case (none for null), at the end of its stories, named after the count of stories. */
    @Override
    public boolean createUserStory(UseCase useCase) {
        UserStory story = new UserStory();
        Database db = project.getUxProject();
        if (useCase != null && db != null) {
            story.setUseCaseVpId(useCase.getVpId());
            story.setUseCaseListIndex(db.getUserStories().assignUseCaseListIndices(new ChildItem[] { story }, useCase.getVpId(), null).get(story));
        }
        return addUserStory(story, "User Story " + (items.size() + 1), null) != null;
    }
}
