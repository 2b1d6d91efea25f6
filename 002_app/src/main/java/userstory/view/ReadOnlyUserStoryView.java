/*
 * Storyboard view used by ReadOnlyUserStoryPanel. It keeps a reference to that panel and overrides
 * onElementSelected with an empty body, so selecting an element triggers nothing further here.
 */
package userstory.view;

import app.element.ViewElement;
import ui.storyboard.StoryboardModel;
import ui.storyboard.StoryboardOptions;
import ui.storyboard.StoryboardView;

class ReadOnlyUserStoryView
extends StoryboardView {
    final ReadOnlyUserStoryPanel panel;

    ReadOnlyUserStoryView(ReadOnlyUserStoryPanel readOnlyUserStoryPanel, StoryboardModel model, ViewElement[] elements, StoryboardOptions options) {
        super(model, elements, options);
        this.panel = readOnlyUserStoryPanel;
    }

    @Override
    protected void onElementSelected(ViewElement element) {
    }
}
