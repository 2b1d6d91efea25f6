package app.userstory.sync;

import com.vp.vpserver.shared.uexceler.UxUserStoryShapeDTO;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import app.actions.ActionTask;
import app.actions.ChangeScope;
import app.actions.ScopedSession;
import app.changes.Change;
import app.storage.ChildItem;
import app.storage.ChildListDao;
import app.storage.UserStoryShape;

/**
 * Brings into the local user-story database what the team server keeps of the user stories that the
 * shapes of an opened diagram show, within the transaction the sync began: a story's row takes the
 * name sent (a story not stored yet is stored where missing ones are to be added), and each shape
 * showing a story that changed is a change of the scope.
 */
final class ShapeSyncer {

	/** The change kind of a user story shape whose story changed. */
	static final String USER_STORY_SHAPE = "UserStoryShape";

	private final UserStoryShapeProvider provider;

	ShapeSyncer(UserStoryShapeProvider provider) {
		this.provider = provider;
	}

	void sync(List<UxUserStoryShapeDTO> shapes, boolean addMissing, ActionTask task, ScopedSession session, ChangeScope changes) {
		ChildListDao table = session.getConfig().getUserStories();
		try {
			for (UxUserStoryShapeDTO dto : shapes) {
				List<UserStoryShape> shown = provider.getShapes(dto.getUserStoryId());
				if (shown.isEmpty()) {
					continue;
				}
				ChildItem story = table.findByStoryId(dto.getUserStoryId());
				if (story == null && !addMissing) {
					continue;
				}
				if (story == null) {
					story = new ChildItem();
					story.setId(dto.getUserStoryId());
				} else if (Objects.equals(story.getName(), dto.getName())) {
					continue;
				}
				story.setName(dto.getName());
				table.write(story);
				for (UserStoryShape shape : shown) {
					changes.add(new Change(USER_STORY_SHAPE, shape.getShapeId()));
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException("The user story shapes of the team server cannot be stored", e);
		}
	}
}
