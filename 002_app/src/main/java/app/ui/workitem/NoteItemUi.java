/*
 * Shows a note item's text as one ScaledText label at the view's scale. The label sits inside a
 * grey line with inner margins of 4 and 6 pixels.
 */
package app.ui.workitem;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import app.dashboard.NoteItem;
import app.dashboard.ThumbnailSaver;

/** The view of a note item: its text on pale yellow, framed in grey. */
public class NoteItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        TextItemUi.ScaledText note = new TextItemUi.ScaledText(((NoteItem) getItem()).getText());
        // A JLabel is not opaque by default, and without this the pale yellow background would not
        // be painted.
        note.setOpaque(true);
        note.setBackground(new Color(255, 255, 204));
        note.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                BorderFactory.createEmptyBorder(4, 6, 4, 6)));
        note.setScale(getScale());
        return new JComponent[] {note};
    }
}
