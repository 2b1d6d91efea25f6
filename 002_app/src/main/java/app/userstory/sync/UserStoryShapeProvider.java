package app.userstory.sync;

import java.util.ArrayList;
import java.util.List;

import app.storage.UserStoryShape;

/**
 * Gives the user story shapes of an opened diagram that show a user story, by the story's id.
 */
final class UserStoryShapeProvider {

	private final UserStoryShape[] shapes;

	UserStoryShapeProvider(UserStoryShape[] shapes) {
		this.shapes = shapes;
	}

	/** The shapes showing the story, in the diagram's order; none where no shape shows it. */
	List<UserStoryShape> getShapes(int userStoryId) {
		List<UserStoryShape> found = new ArrayList<UserStoryShape>();
		for (UserStoryShape shape : shapes) {
			if (shape.getUserStoryId() != null && shape.getUserStoryId().intValue() == userStoryId) {
				found.add(shape);
			}
		}
		return found;
	}
}
