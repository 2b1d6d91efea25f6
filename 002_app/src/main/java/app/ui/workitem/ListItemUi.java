package app.ui.workitem;

import javax.swing.JComponent;

import app.dashboard.BulletedListItem;
import app.dashboard.ThumbnailSaver;

/** The view of a bulleted list item: a line per entry, each after a bullet. */
public class ListItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        String[] entries = ((BulletedListItem) getItem()).getEntries();
        JComponent[] lines = new JComponent[entries.length];
        for (int i = 0; i < entries.length; i++) {
            TextItemUi.ScaledText line = new TextItemUi.ScaledText("\u2022 " + entries[i]);
            line.setScale(getScale());
            lines[i] = line;
        }
        return lines;
    }
}
