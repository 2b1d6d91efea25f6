package app.storyboard;

import java.awt.Component;

/** A storyboard as its factory makes it: a view shown in a window, put in use and out of use. */
public interface StoryboardView {

    Component asComponent();

    void startEditing();

    void stopEditing();
}
