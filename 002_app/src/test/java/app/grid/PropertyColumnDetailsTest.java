/*
 * Opens a data table diagram in a started Workbench, adds a property column from the table
 * editor's + menu, and opens More Details... on the column's field to reach the Configure Property
 * or Tagged Value column dialog. A helper thread handles each dialog on the event thread while the
 * test thread opens it, and the column property's data type is read afterwards. propertyColumn
 * keeps the started context in a field, so the AfterEach method can dispose the main window even
 * when a test fails.
 */
package app.grid;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.datatable.ui.ConfigOperationPanel;
import app.diagram.DiagramPart;
import app.startup.Workbench;
import app.workitem.transit.DataTableColumn;

/**
 * A data table's property column, configured from its field's More Details... in the table
 * editor: the dialog shows the column's settings, and OK gives the column the data type chosen.
 */
class PropertyColumnDetailsTest {

    /**
     * Set by propertyColumn; it stays null when a test fails before the workbench starts, and
     * close then does nothing.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void moreDetailsSetsTheColumnsDataType() throws Exception {
        FieldNode field = propertyColumn();
        DataTableColumn column = field.getGroup();

        new Thread(() -> {
            app.chooser.OnEdt.shown(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()
                            && "Configure Property or Tagged Value column".equals(((JDialog) w).getTitle())) {
                        SwingUtilities.invokeLater(() -> {
                            // With no combo box in the dialog there is nothing to set, so the
                            // dialog is closed without OK and the data type stays as it was.
                            if (all(w, JComboBox.class).isEmpty()) {
                                w.dispose(); // an empty dialog: nothing to choose
                                return;
                            }
                            all(w, JComboBox.class).get(0).setSelectedItem(ValueType.Date);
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
        openMoreDetails(field);
        assertEquals(2, column.getProperty().getDataType());
    }

    /** Selections without any choice are refused with a message; the dialog stays, Cancel keeps the column. */
    @Test
    void selectionsWithoutChoicesAreRefused() throws Exception {
        FieldNode field = propertyColumn();
        DataTableColumn column = field.getGroup();
        // The data type before the dialog opens, which Cancel must leave in place.
        int before = column.getProperty().getDataType();
        java.util.concurrent.atomic.AtomicReference<String> message = new java.util.concurrent.atomic.AtomicReference<>();
        new Thread(() -> {
            try {
                JDialog dialog = waitFor("Configure Property or Tagged Value column", null);
                SwingUtilities.invokeLater(() -> {
                    all(dialog, JComboBox.class).get(0).setSelectedItem(ValueType.Selections);
                    for (AbstractButton b : all(dialog, AbstractButton.class)) {
                        if ("OK".equals(b.getText())) {
                            b.doClick();
                        }
                    }
                });
                // Both dialogs carry the same title, so the refusal is told apart by passing the
                // first dialog as the one to skip.
                JDialog refusal = waitFor("Configure Property or Tagged Value column", dialog);
                // The refusal's text, read from the first JOptionPane inside it.
                message.set(String.valueOf(all(refusal, javax.swing.JOptionPane.class).get(0).getMessage()));
                SwingUtilities.invokeLater(() -> {
                    // After closing the refusal, the thread notes whether the first dialog is
                    // still showing, then clicks its Cancel, and adds (open) to the message only
                    // when it was showing.
                    refusal.dispose();
                    boolean open = dialog.isShowing();
                    for (AbstractButton b : all(dialog, AbstractButton.class)) {
                        if ("Cancel".equals(b.getText())) {
                            b.doClick();
                        }
                    }
                    message.set(message.get() + (open ? " (open)" : ""));
                });
            } catch (InterruptedException e) {
                // the assertions below fail
            }
        }).start();
        openMoreDetails(field);
        // Both the message and the (open) mark come from the helper thread; an
        // InterruptedException there leaves message unset, and this check fails.
        assertEquals("Selection(s) is required. (open)", message.get());
        assertEquals(before, column.getProperty().getDataType());
    }

    /** A data table's window in Configuring, with a property column added from the editor's + menu: its field. */
    private FieldNode propertyColumn() throws Exception {
        // Starts the workbench with no arguments on the event thread and keeps its context for
        // close.
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramPart diagram = onEdt(() -> (DiagramPart) context.getProject().getDiagramSet()
                .createDiagram(DiagramPart.DIAGRAM_TYPE_NAME, "Costs", false, false));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(diagram);
            return null;
        });
        ConfigOperationPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ConfigOperationPanel.class));
        onEdt(() -> {
            all(panel, app.controls.RadioButton.class).get(0).doClick();
            DataTableEditor editor = Components.find(panel, DataTableEditor.class);
            // The first HelpButton in the editor that has an action listener is clicked, and the
            // loop stops there, so only one menu opens.
            for (AbstractButton b : all(editor, app.widget.HelpButton.class)) {
                if (b.getActionListeners().length > 0) {
                    b.doClick();
                    break;
                }
            }
            // The menu may sit in any window, so every window is searched and only a showing item
            // is clicked.
            for (Window w : Window.getWindows()) {
                JMenuItem item = Components.find(w, JMenuItem.class, "Property or Tagged Value");
                if (item != null && item.isShowing()) {
                    item.doClick();
                }
            }
            return null;
        });
        FieldNode field = onEdt(() -> {
            for (FieldNode node : all(panel, FieldNode.class)) {
                // The field wanted is the first Content node that has a column group; if there is
                // none, the null fails the assertNotNull below.
                if (node.getKind() == ViewElementKind.Content && node.getGroup() != null) {
                    return node;
                }
            }
            return null;
        });
        assertNotNull(field);
        return field;
    }

    private static void openMoreDetails(FieldNode field) throws Exception {
        onEdt(() -> {
            // showPropertyMenu opens the field's menu, and More Details... is then looked for in
            // whatever window shows it.
            field.showPropertyMenu();
            for (Window w : Window.getWindows()) {
                JMenuItem item = Components.find(w, JMenuItem.class, "More Details...");
                if (item != null && item.isShowing()) {
                    item.doClick();
                }
            }
            return null;
        });
    }

    /** The showing dialog of the title, other than the one given. */
    private static JDialog waitFor(String title, JDialog other) throws InterruptedException {
        // A dialog that is never found is reported as an InterruptedException, the one exception
        // the callers' catch handles, so the helper thread ends quietly.
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w != other && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new InterruptedException("no dialog " + title);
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
