package app.checktree;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The row buttons of a rollover list: laid out at the row's right end, hovered and clicked. */
class RolloverIconListTest {

    /** A list whose rows each show an Edit and a Remove button; clicks are recorded. */
    static class ButtonList extends RolloverIconList {
        final List<String> clicks = new ArrayList<>();

        ButtonList(DefaultListModel<String> model) {
            super(model);
        }

        protected LabeledIcon[] getSpecs() {
            return new LabeledIcon[] { new LabeledIcon("Edit", new ImageIcon(new java.awt.image.BufferedImage(16, 16, 2))),
                    new LabeledIcon("Remove", new ImageIcon(new java.awt.image.BufferedImage(16, 16, 2))) };
        }

        protected IconSet[] buttonsFor(Map<String, IconSet> btns, int index) {
            return new IconSet[] { btns.get("Edit"), btns.get("Remove") };
        }

        protected void activate(IconSet btn, Rectangle btnBounds, int... selectedIndx) {
            clicks.add(btn.labeledIcon.label + " " + java.util.Arrays.toString(selectedIndx));
        }

        protected String tooltipFor(IconSet btn) {
            return btn.labeledIcon.label;
        }
    }

    @Test
    void aClickOnARowsButtonActsOnThatRowOrOnTheWholeSelection() throws Exception {
        DefaultListModel<String> model = new DefaultListModel<>();
        for (String row : new String[] { "Scope", "Plan", "Notes" }) {
            model.addElement(row);
        }
        ButtonList list = new ButtonList(model);
        list.setSize(200, 60);
        list.setFixedCellHeight(20);
        list.setFixedCellWidth(200);

        // The right-most button ends a small pad before the row's right end.
        Rectangle row = list.getCellBounds(1, 1);
        int x = row.x + row.width - app.util.UiScale.getInstance().scale(2) - app.util.UiScale.getInstance().scale(16) / 2;
        int y = row.y + row.height / 2;
        SwingUtilities.invokeAndWait(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false)));
        Thread.sleep(400);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, list.getActiveIndex());
        assertEquals("Remove", list.getToolTipText());
        SwingUtilities.invokeAndWait(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false)));
        assertEquals(List.of("Remove [1]"), list.clicks);

        // With rows 0 and 1 selected, the hovered button acts on both.
        list.setSelectedIndices(new int[] { 0, 1 });
        SwingUtilities.invokeAndWait(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_MOVED, 0, 0, x, y + 1, 0, false)));
        Thread.sleep(400);
        SwingUtilities.invokeAndWait(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, x, y + 1, 1, false)));
        assertEquals(List.of("Remove [1]", "Remove [0, 1]"), list.clicks);

        // Any change of the rows drops the hovered row.
        model.addElement("Later");
        assertEquals(-1, list.getActiveIndex());
    }
}
