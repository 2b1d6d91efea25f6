package ui.storyboard;

import app.workitem.transit.StoryboardItem;

/** What a storyboard view shows: the frames of a storyboard, in order, and whether they may be edited. */
public interface StoryboardModel {

    StoryboardItem[] getItems();

    boolean isEditable();
}
