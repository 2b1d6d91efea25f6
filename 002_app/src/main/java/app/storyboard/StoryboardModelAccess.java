package app.storyboard;

import app.diagram.Diagram;

/**
 * What a storyboard asks of the workbench: a window of its own for a diagram (a node), which board
 * (window and editing surface) is the active one, and that what the boards show changed.
 */
public interface StoryboardModelAccess {

    StoryNode createNode(Diagram diagram);

    void setActiveBoard(Object storyBoard, Object adapter);

    void fireChanged();
}
