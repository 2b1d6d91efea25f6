/*
 * Checks that a matrix view's two search boxes each filter their own axis, and that the row search
 * text survives a refresh, a close and a reopen. The test builds a diagram of three devices and
 * two artifacts on the event thread, then starts a helper thread that answers the Form Matrix
 * dialog before the popup menu item opens that dialog. Each check sets a box's text through typed,
 * which reads back the sorted row and column names. The shared context field is the started
 * workbench, whose main window close disposes after each test.
 */
package app.crm;

import static app.chooser.Components.all;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.priromex.DiagramEditor;
import app.startup.Workbench;
import app.textfield.HintTextField;
import app.workitem.transit.ModelRepository;

/**
 * A matrix formed from an architecture diagram (devices on "Models on Row", artifacts on "Models
 * on Column"): the devices stand down its left, the artifacts across its top; "Search rows" keeps
 * the devices down the left whose name holds its text, "Search columns" the artifacts across the
 * top; the Model Types tab titles the devices' list "Row", the artifacts' "Column".
 */
class MatrixSearchTest {

    /**
     * Set by the test once the workbench starts; close reads it, so it stays null when the start
     * fails and nothing is disposed.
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
    void eachSearchBoxFiltersTheAxisItNames() throws Exception {
        // An empty argument array starts the workbench with no command-line options.
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        DiagramEditor surface = onEdt(() -> {
            DiagramElement d = (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Plant", false, false);
            // Each pair is a shape type and the name of its model element: three devices become
            // the rows and two artifacts the columns.
            String[][] shapes = { { "AlvoTorDevice", "Press" }, { "AlvoTorDevice", "Filler" },
                    { "AlvoTorDevice", "Cooler" }, { "AlvoTorArtifact", "Spec" }, { "AlvoTorArtifact", "Log" } };
            for (String[] s : shapes) {
                ChildElement shape = (ChildElement) d.createShape(s[0]);
                shape.setModelElement(model.createModelElement(s[0], s[1]));
                shape.setBounds(10, 10, 80, 40);
                d.addElement(shape);
            }
            diagrams.openDiagram(d);
            return Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class);
        });
        // Started before the menu click so the helper is already polling for the Form Matrix
        // dialog when the click opens it.
        new Thread(MatrixSearchTest::deviceOnRowArtifactOnColumn).start();
        onEdt(() -> {
            // Every popup entry with that exact text is clicked, so a duplicate entry would open
            // the dialog twice.
            for (Component item : surface.getComponentPopupMenu().getComponents()) {
                if (item instanceof JMenuItem && "Form Matrix Diagram...".equals(((JMenuItem) item).getText())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });
        ElementNames view = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class));
        // the refresh task has put its matrix into the table
        OnEdt.waitFor(() -> view.getRowTable().getRowCount() == 3 && view.getTable().getColumnCount() == 2);

        // Only Filler of Press, Filler and Cooler contains "ill", and the columns stay Log and
        // Spec untouched.
        assertEquals("[Filler] [Log, Spec]", typed(view, "Search rows", "ill"), "Search rows keeps the devices down the left");
        // Cleared so that the column search below runs against all three rows.
        typed(view, "Search rows", "");
        // Only Spec contains "pe", so Log leaves the top while all three devices stay.
        assertEquals("[Cooler, Filler, Press] [Spec]", typed(view, "Search columns", "pe"), "Search columns keeps the artifacts across the top");
        assertEquals("Row: Alvo Tor Device, Column: Alvo Tor Artifact", onEdt(() -> {
            List<String> titled = new ArrayList<>();
            // Each titled panel contributes its title and the first entry of its first list, in
            // component order: Row first, then Column.
            for (JPanel panel : all(view, JPanel.class)) {
                if (panel.getBorder() instanceof TitledBorder) {
                    titled.add(((TitledBorder) panel.getBorder()).getTitle() + ": "
                            + all(panel, JList.class).get(0).getModel().getElementAt(0));
                }
            }
            return String.join(", ", titled);
        }), "the Model Types tab");

        // the matrix refreshed, closed and opened again: each text comes back to its own box and filters its axis
        typed(view, "Search columns", "");
        typed(view, "Search rows", "ill");
        onEdt(() -> {
            Components.find(view, JButton.class, "Refresh").doClick();
            return null;
        });
        // the rebuilt matrix has kept its settings in the diagram
        OnEdt.afterTask(() -> "ill".equals(view.getDiagram().getRowSearchText()));
        onEdt(() -> {
            context.getMainWindow().getDesktop().getSelectedFrame().doDefaultCloseAction();
            return null;
        });
        ElementNames reopened = onEdt(() -> {
            view.getDiagram().getDiagramHolder().openDiagram(view.getDiagram());
            return Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class);
        });
        // One row is Filler alone, which shows that the reopened view applied the stored "ill"
        // before any typing.
        OnEdt.waitFor(() -> reopened.getRowTable().getRowCount() == 1 && reopened.getTable().getColumnCount() == 2);
        assertEquals("ill", onEdt(() -> field(reopened, "Search rows").getText()), "the text comes back to its box");
        assertEquals("[Filler] [Log, Spec]", typed(reopened, "Search rows", "ill"), "the matrix opened again");
    }

    /** The text set in the search box of that hint; once the events have run, the names down the left and across the top. */
    private static String typed(ElementNames view, String box, String text) throws Exception {
        // The text is set in one event-thread call and read in a second, so listeners queued by
        // setText run in between.
        onEdt(() -> {
            field(view, box).setText(text);
            return null;
        });
        return onEdt(() -> {
            List<String> left = new ArrayList<>();
            JTable header = view.getRowTable();
            for (int r = 0; r < header.getRowCount(); r++) {
                left.add(ElementNames.getName(((ProxyNode) header.getValueAt(r, 0)).getProxy()));
            }
            List<String> top = new ArrayList<>();
            for (int c = 0; c < view.getTable().getColumnCount(); c++) {
                top.add(view.getTable().getColumnName(c));
            }
            // Both lists are sorted, so the result does not depend on the order the view displays
            // them in, e.g. "[Filler] [Log, Spec]".
            left.sort(null);
            top.sort(null);
            return left + " " + top;
        });
    }

    /**
     * Matches on the hint placeholder and returns the first match; null when none matches, which
     * makes the caller's setText throw.
     */
    private static HintTextField field(ElementNames view, String box) {
        for (HintTextField field : all(view, HintTextField.class)) {
            if (box.equals(field.getPlaceholder())) {
                return field;
            }
        }
        return null;
    }

    /** In the Form Matrix dialog: Alvo Tor Device on "Models on Row", Alvo Tor Artifact on "Models on Column", By: Relationship, OK. */
    private static void deviceOnRowArtifactOnColumn() {
        OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                // The title starts with the diagram's name, Plant, so only this diagram's dialog
                // is answered.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("Form Matrix Diagram of Plant")) {
                    // The filling is queued instead of run inside the poll, so shown can return
                    // TRUE before the clicks happen.
                    SwingUtilities.invokeLater(() -> {
                        JList<?> available = all(w, JList.class).get(0);
                        List<AbstractButton> add = new ArrayList<>();
                        for (AbstractButton b : all(w, AbstractButton.class)) {
                            // The add buttons are the plain JButtons with empty text, kept in
                            // component order; index 0 adds to the rows and index 2 to the
                            // columns.
                            if (b.getClass() == JButton.class && "".equals(b.getText())) {
                                add.add(b);
                            }
                        }
                        // Walking from the last index down keeps the indexes of entries still to
                        // visit valid if an add takes an entry out of the list.
                        for (int i = available.getModel().getSize() - 1; i >= 0; i--) {
                            String type = available.getModel().getElementAt(i).toString();
                            available.setSelectedIndex(i);
                            if (type.equals("Alvo Tor Device") || type.equals("Alvo Tor Artifact")) {
                                add.get(type.endsWith("Device") ? 0 : 2).doClick();
                            }
                        }
                        for (javax.swing.JComboBox<?> by : all(w, javax.swing.JComboBox.class)) {
                            // Only a combo whose third item is a Byte gets set to the value 2;
                            // every other combo is left alone.
                            if (by.getItemCount() > 2 && by.getItemAt(2) instanceof Byte) {
                                by.setSelectedItem((byte) 2);
                            }
                        }
                        for (AbstractButton b : all(w, AbstractButton.class)) {
                            if ("OK".equals(b.getText())) {
                                b.doClick();
                            }
                        }
                    });
                    return Boolean.TRUE;
                }
            }
            // Null keeps shown polling until the dialog appears.
            return null;
        });
    }
}
