/*
 * Gives a storyboard view the frames of one user story. getItems asks the story for its children
 * of the StoryboardItem model type anew on every call, and isEditable returns the flag fixed at
 * construction.
 */
package ui.storyboard;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.StoryboardItem;
import app.workitem.transit.TaggedValueContainerImpl;

/** The storyboard of a user story: its StoryboardItem children, in their order. */
public class UserStoryStoryboardModel implements StoryboardModel {

    private final TaggedValueContainerImpl story;
    private final boolean editable;

    public UserStoryStoryboardModel(TaggedValueContainerImpl story, boolean editable) {
        this.story = story;
        this.editable = editable;
    }

    @Override
    public StoryboardItem[] getItems() {
        List<StoryboardItem> items = new ArrayList<StoryboardItem>();
        for (ModelElement2 child : story.toChildrenArray(StoryboardItem.MODEL_TYPE)) {
            // The instanceof check drops any child of that type that is not a StoryboardItem, so
            // the cast below cannot fail.
            if (child instanceof StoryboardItem) {
                items.add((StoryboardItem) child);
            }
        }
        // A new array on each call, empty when no child passes the check.
        return items.toArray(new StoryboardItem[0]);
    }

    @Override
    public boolean isEditable() {
        return editable;
    }
}
