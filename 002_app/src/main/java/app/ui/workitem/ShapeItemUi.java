package app.ui.workitem;

import javax.swing.JComponent;

import app.dashboard.ShapeItem;
import app.dashboard.ThumbnailSaver;
import app.icon.LabelIcon;

/** The view of a shape item: its panel (ItemPanel), showing its label, else its name, as its icon. */
public class ShapeItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        ShapeItem item = (ShapeItem) getItem();
        String text = item.getLabel() != null && !item.getLabel().isEmpty() ? item.getLabel() : item.getName();
        ItemPanel panel = new ItemPanel(item, new LabelIcon(text, 12f));
        panel.setController(getController());
        panel.setScale(getScale());
        return new JComponent[] {panel};
    }
}
