/*
 * Builds one transparent panel that stacks the views of a box item's children from top to bottom.
 * UiFactory makes each child's view with this view's controller and context, and the view takes
 * this view's scale. Each component it gives is followed by a 4-pixel gap.
 */
package app.ui.workitem;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.dashboard.BaseTransformer;
import app.dashboard.BoxItem;
import app.dashboard.ThumbnailSaver;

/** The view of a box item: the views of its items one below the other, each made by UiFactory. */
public class BoxItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        JPanel box = new JPanel();
        box.setOpaque(false);
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        for (BaseTransformer child : ((BoxItem) getItem()).getItems()) {
            ItemUi ui = UiFactory.getInstance().createUi(getController(), child, getContext());
            // When UiFactory gives no view for a child, that child is skipped and leaves no gap.
            if (ui != null) {
                ui.setScale(getScale());
                for (JComponent component : ui.getComponents(parentWidth, saver)) {
                    // BoxLayout lines the children's left edges up only when all of them are
                    // left-aligned.
                    component.setAlignmentX(Component.LEFT_ALIGNMENT);
                    box.add(component);
                    box.add(Box.createVerticalStrut(4));
                }
            }
        }
        return new JComponent[] {box};
    }
}
