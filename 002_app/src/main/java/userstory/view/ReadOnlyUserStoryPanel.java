/*
 * Element panel that shows a user story's storyboard inside the container. The base constructor
 * calls createView, which builds a storyboard model for the story, wraps it in a
 * ReadOnlyUserStoryView and fills the panel with it. The lifecycle hooks then activate, deactivate
 * or dispose that view and keep the global tool mode in step.
 */
package userstory.view;

import java.awt.BorderLayout;

import app.action.ToolManager;
import app.pm.DrawOptions;
import app.pm.ViewOptions;
import app.workitem.transit.StoryboardItem;
import ui.storyboard.DefaultStoryboardOptions;
import ui.storyboard.StoryboardModel;
import ui.storyboard.StoryboardOptions;
import ui.storyboard.StoryboardView;
import ui.storyboard.UserStoryStoryboardModel;

public class ReadOnlyUserStoryPanel
extends UserStoryPanelBase {
    private StoryboardView view;

    public ReadOnlyUserStoryPanel(UserStoryContainerPanel container, String resId, String name, boolean editable) {
        super(container, resId, name, editable);
    }

    @Override
    protected void createView(boolean editable, ViewOptions viewOptions, DrawOptions drawOptions) {
        // This runs from the base constructor, before this class's own field initialisers; view
        // has no initialiser, so the value assigned below survives, and giving it one such as =
        // null would wipe it after the super call.
        StoryboardModel model = new UserStoryStoryboardModel(this.getStory(), editable);
        StoryboardOptions userData = new DefaultStoryboardOptions();
        StoryboardView view2 = new ReadOnlyUserStoryView(this, model, null, userData);
        view2.initialize();
        this.view = view2;
        this.setLayout(new BorderLayout());
        this.add(view2, "Center");
    }

    public void selectItem(StoryboardItem item) {
        // Valid only between createView and dispose, since dispose sets view to null.
        this.view.select(item);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        // The container calls onHide when it adds this panel while attached and again in onAttach,
        // so here the view is activated and its own tool mode is handed to the ToolManager.
        StoryboardView transitView = this.view;
        if (transitView != null) {
            transitView.activate();
            ToolManager.getInstance().setMode(transitView.getToolMode());
        }
    }

    @Override
    public void onDeactivate() {
        StoryboardView transitView = this.view;
        if (transitView != null) {
            transitView.deactivate();
            int mode = ToolManager.getInstance().getMode();
            // Storyboard-only modes fall back to selection once the view is left
            if (ToolManager.STORYBOARD_MODE == mode || ToolManager.STORYBOARD_LINK_MODE == mode) {
                ToolManager.getInstance().setMode(ToolManager.SELECT_MODE);
            }
        }
    }

    @Override
    public void dispose() {
        StoryboardView transitView = this.view;
        if (transitView != null) {
            // Clearing view turns later onHide, onDeactivate and dispose calls into no-ops.
            transitView.dispose();
            this.view = null;
        }
    }
}
