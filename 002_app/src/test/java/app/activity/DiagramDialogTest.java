package app.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.list.ComboItem;

/**
 * The Add Diagram dialog of a work item's diagram artifact (under Xvfb): it offers the workbench's
 * diagram types, each with its icon, with the given type chosen; OK needs a name, and then gives
 * the name and type; Cancel gives nothing.
 */
class DiagramDialogTest {

    @AfterEach
    void close() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    private static <T> T waitFor(Supplier<T> find) throws InterruptedException {
        return app.chooser.OnEdt.shown(find::get);
    }

    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container && find((Container) child, type) != null) {
                return find((Container) child, type);
            }
        }
        return null;
    }

    private static <T> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && find(((JDialog) w).getContentPane(), type) != null) {
                return find(((JDialog) w).getContentPane(), type);
            }
        }
        return null;
    }

    private static JButton button(DiagramDialog dialog, String text) {
        for (JButton b : new JButton[] { (JButton) dialog.getDefaultButton(), dialog.getCancelButton() }) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    void offersTheDiagramTypesAndNeedsANameBeforeOk() throws Exception {
        AtomicReference<ViewpointHolder> chosen = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> chosen.set(DiagramDialog.showDiagramDialog(null, "", "BusinessProcessDiagram", true, true)));
        DiagramDialog dialog = waitFor(() -> showing(DiagramDialog.class));
        assertNotNull(dialog);

        // the workbench's diagram types with an icon, the given one chosen; no element type
        int count = dialog.typeCombo.getItemCount();
        assertTrue(count > 10, "diagram types offered: " + count);
        for (int i = 0; i < count; i++) {
            ComboItem item = (ComboItem) dialog.typeCombo.getItemAt(i);
            assertNotNull(item.getIcon(), item.getLabel());
            assertTrue(app.diagram.Diagram.isSupportedType((String) item.getValue()), (String) item.getValue());
        }
        assertEquals("BusinessProcessDiagram", ((ComboItem) dialog.typeCombo.getSelectedItem()).getValue());

        // no name: a warning, and the dialog stays
        SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
        JOptionPane warning = waitFor(() -> showing(JOptionPane.class));
        assertNotNull(warning);
        assertEquals("Please input name.", warning.getMessage());
        SwingUtilities.invokeAndWait(() -> warning.setValue(JOptionPane.OK_OPTION));
        assertTrue(dialog.isShowing());

        SwingUtilities.invokeAndWait(() -> {
            dialog.nameField.setText("Order flow");
            button(dialog, "OK").doClick();
        });
        ViewpointHolder result = waitFor(chosen::get);
        assertNotNull(result);
        assertEquals("Order flow", result.getName());
        assertEquals("BusinessProcessDiagram", result.getDiagramType());
    }

    @Test
    void cancelGivesNoDiagram() throws Exception {
        AtomicReference<Object> chosen = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> chosen.set(String.valueOf(DiagramDialog.showDefaultDiagramDialog(null))));
        DiagramDialog dialog = waitFor(() -> showing(DiagramDialog.class));
        assertEquals("Diagram", dialog.nameField.getText());
        SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
        assertEquals("null", waitFor(chosen::get));
        assertNull(showing(DiagramDialog.class));
    }
}
