package app.crm;

import static app.chooser.Components.all;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.diagram.DiagramHolder;
import app.diagram.MatrixDiagram;
import app.priromex.DiagramEditor;
import app.priromex.PriroMexFigure;
import app.project.Project;
import app.startup.Workbench;
import app.textfield.HintTextField;

/**
 * A matrix formed from a business process diagram (lanes and tasks placed from its shape legend;
 * BP Lane and BP Task on "Models on Row", BP Task on "Models on Column"): each entry picked in its
 * Sort combo orders it at once, as the tool bar's Refresh would; a search text typed afterwards
 * keeps that order; the project saved and opened again, the matrix opens with the Sort picked and
 * the Row Header and Column Header boxes as they were left.
 */
class MatrixSortTest {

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
    void eachSortPickOrdersTheMatrixAtOnce() throws Exception {
        ElementNames view = businessProcessMatrix();
        String byName = "[Archive log, Board plane, Cabin, Check fuel, Galley, Ramp, Serve meals] x [Archive log, Board plane, Check fuel, Serve meals]";
        assertEquals(byName, shown(view), "the matrix opens with Sort: Name");

        assertEquals("[Cabin, Galley, Ramp, Archive log, Board plane, Check fuel, Serve meals] x [Archive log, Board plane, Check fuel, Serve meals]",
                picked(view, "Model Type"), "Model Type picked: the lanes before the tasks, each by name");
        onEdt(() -> {
            field(view, "Search rows").setText("l");
            return null;
        });
        assertEquals("[Galley, Archive log, Board plane, Check fuel, Serve meals] x [Archive log, Board plane, Check fuel, Serve meals]",
                shown(view), "a search typed keeps the order shown");
        onEdt(() -> {
            field(view, "Search rows").setText("");
            return null;
        });
        assertEquals(byName, picked(view, "Name"), "Name picked again");
    }

    /** Sort "Model Type" picked, the project saved and opened again: the matrix opens with it, in its order. */
    @Test
    void theSortPickedComesBackAfterSaveAndOpen(@TempDir Path dir) throws Exception {
        String byType = picked(businessProcessMatrix(), "Model Type");
        ElementNames view = savedAndOpened(dir);
        OnEdt.waitFor(() -> view.getRowTable().getRowCount() == 7);
        assertEquals("Model Type " + byType, onEdt(() -> {
            JComboBox box = sortBox(view);
            JLabel shown = (JLabel) box.getRenderer().getListCellRendererComponent(new JList(), box.getSelectedItem(), -1, false, false);
            return shown.getText() + " " + MatrixDiagramDialogTest.axes(view);
        }));
    }

    /** Row Header unticked, the project saved and opened again: it stays unticked and hidden, Column Header ticked and shown. */
    @Test
    void aHeaderSwitchedOffStaysOffAfterSaveAndOpen(@TempDir Path dir) throws Exception {
        ElementNames before = businessProcessMatrix();
        assertEquals("Row Header true true, Column Header true true", headers(before), "a new matrix");
        onEdt(() -> {
            Components.find(before, JCheckBox.class, "Row Header").doClick();
            return null;
        });
        OnEdt.waitFor(() -> !before.getDiagram().isRowHeaderVisible());
        ElementNames view = savedAndOpened(dir);
        OnEdt.waitFor(() -> view.getRowTable().getRowCount() == 7);
        assertEquals("Row Header false false, Column Header true true", headers(view), "opened again");
    }

    /** Each header box, whether it is ticked and whether its header shows, once the events have run. */
    private static String headers(ElementNames view) throws Exception {
        return onEdt(() -> "Row Header " + Components.find(view, JCheckBox.class, "Row Header").isSelected() + " "
                + view.getRowTable().isShowing() + ", Column Header " + Components.find(view, JCheckBox.class, "Column Header").isSelected()
                + " " + view.getTable().getTableHeader().isShowing());
    }

    /** Project > Save as... a file, then Project > Open... of it, and the matrix opened again: its view. */
    private ElementNames savedAndOpened(Path dir) throws Exception {
        File file = dir.resolve("matrix.vpp").toFile();
        Components.projectMenu(context.getMainWindow(), "Save as...", file);
        Project saved = context.getProject();
        Components.projectMenu(context.getMainWindow(), "Open...", file);
        OnEdt.waitFor(() -> context.getProject() != saved);
        return OnEdt.shown(() -> {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            diagrams.openDiagram(diagrams.getDiagramsOfType(MatrixDiagram.DIAGRAM_TYPE_NAME)[0]);
            return Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class);
        });
    }

    /** A business process diagram's matrix, its rows BP Lane and BP Task, its columns BP Task, opened: its view. */
    private ElementNames businessProcessMatrix() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // Start Page > Design > Business Process (BPMN) > Create
        onEdt(() -> {
            for (Component c : all(context.getMainWindow().getDesktop(), Component.class)) {
                for (java.awt.event.MouseListener l : c.getMouseListeners()) {
                    if (l.getClass().getSimpleName().equals("SecondCardMouseListener")) {
                        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                    }
                }
            }
            all(context.getMainWindow().getDesktop(), AbstractButton.class).stream()
                    .filter(b -> "Create".equals(b.getText()) && b.isShowing()).findFirst().orElseThrow().doClick();
            return null;
        });
        Container window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        DiagramEditor surface = onEdt(() -> Components.find(window, DiagramEditor.class));
        onEdt(() -> {
            Components.find(window, AbstractButton.class, "Legend").doClick();
            return null;
        });
        // Add Shape Legend (New Shape Legend... where it offers a menu): a legend of BP Lane, one of BP Task
        for (String type : new String[] { "BP Lane", "BP Task" }) {
            Component add = onEdt(() -> all(surface.getCallout(), Component.class).stream()
                    .filter(c -> c.getClass().getSimpleName().equals("AddLegendButton")).findFirst().orElseThrow());
            SwingUtilities.invokeLater(() -> add.dispatchEvent(new MouseEvent(add, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
            onEdt(() -> null);
            answer("Add Shape Legend", () -> showingItem("New Shape Legend...").ifPresent(AbstractButton::doClick), dialog -> {
                JComboBox<?> types = all(dialog, JComboBox.class).get(0);
                for (int i = 0; i < types.getItemCount(); i++) {
                    if (type.equals(String.valueOf(types.getItemAt(i)))) {
                        types.setSelectedIndex(i);
                    }
                }
            });
        }
        // lanes from the first legend entry, tasks from the second, each named by its menu's Rename...
        String[][] shapes = { { "0", "Ramp" }, { "0", "Galley" }, { "0", "Cabin" },
                { "1", "Board plane" }, { "1", "Check fuel" }, { "1", "Serve meals" }, { "1", "Archive log" } };
        for (int k = 0; k < shapes.length; k++) {
            int legend = Integer.parseInt(shapes[k][0]), at = k;
            onEdt(() -> {
                PriroMexFigure entry = all(surface.getCallout(), PriroMexFigure.class).get(legend);
                entry.dispatchEvent(new MouseEvent(entry, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                return null;
            });
            onEdt(() -> {
                surface.dispatchEvent(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0L, 0, 40 + 300 * legend, 30 + 60 * at, 1, false, MouseEvent.BUTTON1));
                return null;
            });
            onEdt(() -> {
                Component placed = surface.figureOf(surface.getDiagram().getChildElements()[at]);
                placed.dispatchEvent(new MouseEvent(placed, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
                return null;
            });
            answer("Rename", () -> showingItem("Rename...").orElseThrow().doClick(),
                    dialog -> all(dialog, JTextField.class).get(0).setText(shapes[at][1]));
        }

        // the surface's Form Matrix Diagram...: BP Lane and BP Task on Models on Row, BP Task on Models on Column, OK
        answer("Form Matrix Diagram of", () -> {
            for (Component item : surface.getComponentPopupMenu().getComponents()) {
                if (item instanceof JMenuItem && "Form Matrix Diagram...".equals(((JMenuItem) item).getText())) {
                    ((JMenuItem) item).doClick();
                }
            }
        }, dialog -> {
            JList<?> available = all(dialog, JList.class).get(0);
            List<AbstractButton> add = new ArrayList<>();
            for (AbstractButton b : all(dialog, AbstractButton.class)) {
                if (b.getClass() == JButton.class && "".equals(b.getText())) {
                    add.add(b);
                }
            }
            for (String[] put : new String[][] { { "BP Lane", "0" }, { "BP Task", "0" }, { "BP Task", "2" } }) {
                for (int i = 0; i < available.getModel().getSize(); i++) {
                    if (put[0].equals(available.getModel().getElementAt(i).toString())) {
                        available.setSelectedIndex(i);
                        add.get(Integer.parseInt(put[1])).doClick();
                        break;
                    }
                }
            }
        });
        ElementNames view = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class));
        OnEdt.waitFor(() -> view.getRowTable().getRowCount() == 7);
        return view;
    }

    /** The entry of that text picked in the matrix's Sort combo; once its rebuild has stored the pick, what the matrix shows. */
    private static String picked(ElementNames view, String entry) throws Exception {
        int value = onEdt(() -> {
            JComboBox box = sortBox(view);
            for (int i = 0; i < box.getItemCount(); i++) {
                Component shown = box.getRenderer().getListCellRendererComponent(new JList(), box.getItemAt(i), i, false, false);
                if (entry.equals(((JLabel) shown).getText())) {
                    box.setSelectedIndex(i);
                    return (Integer) box.getItemAt(i);
                }
            }
            return -1;
        });
        // the rebuild stores the matrix's settings (its Sort among them) once its table is in place
        OnEdt.waitFor(() -> view.getDiagram().getLayoutHint() == value);
        return shown(view);
    }

    private static JComboBox sortBox(ElementNames view) {
        JLabel sort = all(view, JLabel.class).stream().filter(l -> "Sort:".equals(l.getText())).findFirst().orElseThrow();
        return all(sort.getParent(), JComboBox.class).get(0);
    }

    /** The names down the left and across the top, in their order, once the events have run. */
    private static String shown(ElementNames view) throws Exception {
        return onEdt(() -> MatrixDiagramDialogTest.axes(view));
    }

    private static HintTextField field(ElementNames view, String box) {
        return all(view, HintTextField.class).stream().filter(f -> box.equals(f.getPlaceholder())).findFirst().orElseThrow();
    }

    /** The showing menu entry of that text, once the events have run. */
    private static java.util.Optional<JMenuItem> showingItem(String text) {
        for (Window w : Window.getWindows()) {
            for (JMenuItem item : all(w, JMenuItem.class)) {
                if (text.equals(item.getText()) && item.isShowing()) {
                    return java.util.Optional.of(item);
                }
            }
        }
        return java.util.Optional.empty();
    }

    /** The click run later on the event thread; in the dialog it opens (its title starting so), fill, then OK. */
    private static void answer(String title, Runnable click, Consumer<JDialog> fill) throws Exception {
        SwingUtilities.invokeLater(click);
        JDialog dialog = OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && String.valueOf(((JDialog) w).getTitle()).startsWith(title)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        onEdt(() -> {
            fill.accept(dialog);
            Components.find(dialog, AbstractButton.class, "OK").doClick();
            return null;
        });
    }
}
