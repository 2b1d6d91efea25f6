package app.storyboard;

import app.priromex.ElementWindow;

/** A diagram's window on the workbench's desktop taken as a node of a storyboard: the storyboard's diagram opened in a window of its own. */
public interface StoryNode extends ElementWindow {
}
