package app.model;

import com.vp.vpserver.shared.uexceler.UxUserStoryDTO;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import app.actions.ActionTask;
import app.actions.ChangeScope;
import app.actions.ScopedSession;
import app.changes.Change;
import app.storage.ChildItem;
import app.storage.ChildListDao;

/**
 * Loads the team server's user stories into the project's local user-story database (UxUserStory),
 * within the transaction the sync began on the session: each story is found by its id on the
 * server (the row's Id) or stored anew, under the given use case where one is given. A brief list
 * (level 1) brings a story's name and state; a detailed one (level 2) its description too. Each
 * story stored or changed is a change of the scope.
 */
public final class ElementLoader {

    /** The change kind of a user story stored or changed. */
    public static final String USER_STORY = "UserStory";

    private ElementLoader() {
    }

    public static void sync(List<UxUserStoryDTO> stories, short level, Integer useCaseVpId, ActionTask task, ScopedSession session,
            ChangeScope changes) {
        ChildListDao table = session.getConfig().getUserStories();
        try {
            for (UxUserStoryDTO dto : stories) {
                ChildItem story = table.findByStoryId(dto.getId());
                boolean changed = story == null;
                if (story == null) {
                    story = new ChildItem();
                    story.setId(dto.getId());
                    story.setUseCaseVpId(useCaseVpId);
                }
                if (!Objects.equals(story.getName(), dto.getName())) {
                    story.setName(dto.getName());
                    changed = true;
                }
                if (dto.getStatus() != null && !dto.getStatus().equals(story.getStatus())) {
                    story.setStatus(dto.getStatus());
                    changed = true;
                }
                if (level >= 2 && !Objects.equals(story.getDescription(), dto.getDescription())) {
                    story.setDescription(dto.getDescription());
                    changed = true;
                }
                if (changed) {
                    table.write(story);
                    changes.add(new Change(USER_STORY, dto.getId()));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("The user stories of the team server cannot be stored", e);
        }
    }
}
