package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A frame of a user story's storyboard ("StoryboardItem"): a child of the story, in the order of
 * the storyboard, named by what it shows.
 */
public class StoryboardItem extends GenericModel {

    public static final String MODEL_TYPE = "StoryboardItem";

    public StoryboardItem(ModelContext context) {
        super(context);
    }
}
