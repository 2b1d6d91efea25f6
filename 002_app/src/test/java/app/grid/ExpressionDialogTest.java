/*
 * Drives ExpressionDialog.show for a fresh DataTableCal. A helper thread waits for the dialog
 * titled Define Expression / Text, fills it in and clicks OK on the event thread, and the test
 * then reads back what the calculation holds. show runs inside invokeAndWait, and its result comes
 * out through an AtomicBoolean that the test thread reads afterwards.
 */
package app.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.DataTableCal;

/**
 * A calculation's expression dialog (Define Expression / Text, as a calculation column's field
 * opens it): OK writes the text, whether it is an expression and its alignment into the
 * calculation.
 */
class ExpressionDialogTest {

    @Test
    void okWritesTheExpressionAndItsAlignment() throws Exception {
        DataTableCal cal = (DataTableCal) new Project().getProjectModel().createElement("DataTableCal");
        // show does not return until the dialog is closed, so the clicks come from this separate
        // thread; its probe returns TRUE once the dialog is found and null otherwise.
        new Thread(() -> {
            app.chooser.OnEdt.shown(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && "Define Expression / Text".equals(((JDialog) w).getTitle())) {
                        SwingUtilities.invokeLater(() -> {
                            all(w, JTextField.class).get(0).setText("sum(price) * 2");
                            all(w, JCheckBox.class).get(0).setSelected(true);
                            List<JToggleButton> alignments = new ArrayList<>();
                            // JCheckBox is itself a JToggleButton, so the checkbox is dropped to
                            // leave only the alignment buttons; the third of them, index 2, gives
                            // alignment 2.
                            for (JToggleButton b : all(w, JToggleButton.class)) {
                                if (!(b instanceof JCheckBox)) {
                                    alignments.add(b);
                                }
                            }
                            alignments.get(2).doClick();
                            for (AbstractButton b : all(w, AbstractButton.class)) {
                                if ("OK".equals(b.getText())) {
                                    b.doClick();
                                }
                            }
                        });
                        return Boolean.TRUE;
                    }
                }
                return null;
            });
        }).start();
        AtomicBoolean ok = new AtomicBoolean();
        SwingUtilities.invokeAndWait(() -> ok.set(ExpressionDialog.show(cal, null)));

        assertTrue(ok.get());
        assertTrue(cal.isExpression());
        assertEquals("sum(price) * 2", cal.getExpression());
        assertEquals(2, cal.getAlignment());
    }

    /**
     * Depth-first list of every component of the type in tree order, including ones nested inside
     * a match.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
            if (child instanceof Container) {
                result.addAll(all((Container) child, type));
            }
        }
        return result;
    }
}
