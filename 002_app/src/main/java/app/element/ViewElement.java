package app.element;

import app.workitem.transit.StoryboardItem;

/** A frame of a storyboard view: the storyboard item it shows. */
public interface ViewElement {

    StoryboardItem getItem();
}
