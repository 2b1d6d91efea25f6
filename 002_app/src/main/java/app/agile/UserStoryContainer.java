package app.agile;

import app.workitem.transit.ModelElement2;

/** An element that gives its user stories itself (a sprint: the stories planned in it). */
public interface UserStoryContainer extends ModelElement2 {

    ModelElement2[] getUserStories();
}
