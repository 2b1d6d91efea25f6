/*
 * Lists a user story's steps in a numbered list. createView builds the model, the list and its
 * numbering renderer, then fills the model through listSteps, which onShow repeats to refresh it.
 * The page picks a step through selectElement, deactivation clears the selection, and dispose
 * empties the model. steps and list are set only in createView, so every other method needs it to
 * have run first.
 */
package userstory.view;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import app.action.ToolManager;
import app.pm.DrawOptions;
import app.pm.ViewOptions;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.StoryboardItem;

/**
 * The scenario of a user story over the page's Scenario tab: the story's steps (its children other
 * than its storyboard's frames) in their order, in the story's font size; the page selects a step
 * (selectElement). It is listed again when the project changes.
 */
class ScenarioPanel extends UserStoryPanelBase {

    private DefaultListModel<ModelElement2> steps;
    private JList<ModelElement2> list;

    ScenarioPanel(UserStoryContainerPanel container, String id, String name, boolean readOnly) {
        super(container, id, name, readOnly);
    }

    @Override
    protected void createView(boolean editable, ViewOptions viewOptions, DrawOptions drawOptions) {
        steps = new DefaultListModel<ModelElement2>();
        list = new JList<ModelElement2>(steps);
        list.setFont(list.getFont().deriveFont(Font.PLAIN, viewOptions.getFontSize()));
        list.setEnabled(editable);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                // Rows are numbered from 1 by their position in the model, so the first step shows
                // as "1. name".
                return super.getListCellRendererComponent(l, (index + 1) + ". " + ((ModelElement2) value).getName(), index, selected, focus);
            }
        });
        setLayout(new BorderLayout());
        add(new JScrollPane(list), BorderLayout.CENTER);
        listSteps();
    }

    private void listSteps() {
        steps.clear();
        for (ModelElement2 child : getStory().toChildrenArray()) {
            // Storyboard frames are children too but are left out; every other child keeps its
            // order.
            if (!(child instanceof StoryboardItem)) {
                steps.addElement(child);
            }
        }
    }

    /**
     * A found step is selected and scrolled into view; null or an element not among the steps
     * clears the selection.
     */
    void selectElement(ModelElement2 element) {
        list.setSelectedValue(element, true);
    }

    @Override
    public void onShow() {
        listSteps();
    }

    @Override
    public void onHide() {
        ToolManager.getInstance().setMode(ToolManager.SELECT_MODE);
    }

    @Override
    public void onDeactivate() {
        list.clearSelection();
    }

    @Override
    public void dispose() {
        steps.clear();
    }
}
