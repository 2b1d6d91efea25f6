package app.chooser;

import static app.chooser.Components.all;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * Edit > Nickname: Configure Nicknames... adds a nickname set and switches to it; the elements then
 * show that set's nicknames, Original their own names, and each set keeps its nicknames.
 */
class NicknameMenuTest {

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
    void aNicknameSetKeepsItsNicknamesAndOriginalShowsTheNames() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2 order = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        assertEquals("[Configure Nicknames..., null, Original]", texts(openNickname()).toString());

        configureNicknames("Français");
        JMenu nickname = onEdt(this::openNickname);
        assertEquals("[Configure Nicknames..., null, Original, Français]", texts(nickname).toString());
        assertTrue(nickname.getItem(3).isSelected());

        onEdt(() -> {
            order.setNickname("Commande");
            openNickname().getItem(2).doClick();
            return null;
        });
        assertEquals("Order", order.getNickname());
        onEdt(() -> {
            openNickname().getItem(3).doClick();
            return null;
        });
        assertEquals("Commande", order.getNickname());

        // a name another set has is refused, saying so
        configureNicknames("Français");
        JDialog refused = waitForDialog();
        assertNotNull(refused, "the refusal");
        onEdt(() -> {
            Components.find(refused, JButton.class, "OK").doClick();
            return null;
        });
        assertEquals(1, context.getProject().getModel().getNicknames().getNames().length);
    }

    /** A nickname changed under a set and undone under Original leaves the name shown as it was. */
    @Test
    void anUndoUnderOriginalKeepsTheName() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2 order = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        configureNicknames("Français");
        onEdt(() -> {
            order.setNickname("Commande");
            ((app.workitem.transit.TicketedElement) order).rememberUndoSetName();
            order.setNickname("Achat");
            openNickname().getItem(2).doClick();
            JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
            for (int i = 0; i < edit.getItemCount(); i++) {
                if (edit.getItem(i) != null && edit.getItem(i).getText().startsWith("Undo")) {
                    edit.getItem(i).doClick();
                    break;
                }
            }
            return null;
        });
        assertEquals("Order", onEdt(order::getName));
        assertEquals("Order", onEdt(order::getNickname));
    }

    /** The nickname sets are saved with the project; Open... of the file offers them again, each with its nicknames. */
    @Test
    void aNicknameSetComesBackWithTheProjectOpenedAgain(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2 order = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        configureNicknames("German");
        assertTrue(onEdt(this::openNickname).getItem(3).isSelected());
        onEdt(() -> {
            order.setNickname("Auftrag");
            return null;
        });
        java.io.File file = dir.resolve("nick.vpp").toFile();
        Components.projectMenu(context.getMainWindow(), "Save as...", file);
        app.project.Project saved = context.getProject();
        Components.projectMenu(context.getMainWindow(), "Open...", file);
        app.chooser.OnEdt.waitFor(() -> context.getProject() != saved);

        ModelElement2 opened = onEdt(() -> context.getProject().getProjectModel().findElement(order.getId()));
        JMenu nickname = onEdt(this::openNickname);
        assertEquals("[Configure Nicknames..., null, Original, German]", texts(nickname).toString());
        assertTrue(nickname.getItem(3).isSelected());
        assertEquals("Auftrag", onEdt(opened::getNickname));
        onEdt(() -> {
            openNickname().getItem(2).doClick();
            return null;
        });
        assertEquals("Order", onEdt(opened::getNickname));
        onEdt(() -> {
            openNickname().getItem(3).doClick();
            return null;
        });
        assertEquals("Auftrag", onEdt(opened::getNickname));
    }

    /** A RACI chart's column headers read the nicknames of the set shown, as its diagram does; Original, the names. */
    @Test
    void aRaciChartsHeadersReadTheNicknamesOfTheSetShown() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        configureNicknames("Français");
        JTable chart = raciChartOf("Take order", "Prendre commande");
        assertEquals("[Prendre commande]", onEdt(() -> headers(chart)).toString());
        onEdt(() -> {
            openNickname().getItem(2).doClick();
            return null;
        });
        assertEquals("[Take order]", onEdt(() -> headers(chart)).toString());
    }

    /**
     * A RACI chart's Settings... OK with "Sort: Name" in its tool bar orders the
     * columns by the names shown, under the set its nicknames; under Original, the names.
     */
    @Test
    void aRaciChartsSortByNameFollowsTheNamesShown() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        configureNicknames("Français");
        JTable chart = raciChartOf("Pick apples", "Cueillir", "Prune trees", "Tailler", "Spray blossoms", "Arroser");
        settingsOk();
        javax.swing.JComboBox sort = onEdt(() -> sortCombo(context.getMainWindow().getDesktop().getSelectedFrame()));
        assertTrue(onEdt(sort::isShowing), "the tool bar offers Sort");
        assertEquals("Name", onEdt(() -> ((javax.swing.JLabel) sort.getRenderer().getListCellRendererComponent(new javax.swing.JList(), sort.getSelectedItem(), -1, false, false)).getText()));
        assertEquals("[Arroser, Cueillir, Tailler]", onEdt(() -> headers(chart)).toString());
        onEdt(() -> {
            openNickname().getItem(2).doClick();
            return null;
        });
        settingsOk();
        assertEquals("[Pick apples, Prune trees, Spray blossoms]", onEdt(() -> headers(chart)).toString());
    }

    /** The chart's Settings..., then OK on its card. */
    private void settingsOk() throws Exception {
        for (String button : new String[] { "Settings...", "OK" }) {
            onEdt(() -> {
                Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), JButton.class, button).doClick();
                return null;
            });
        }
    }

    /**
     * A relationship matrix formed from a diagram's surface menu orders its rows
     * and columns, at its Refresh, by the names they show: under the set its nicknames, under
     * Original the names.
     */
    @Test
    void aMatrixsRefreshOrdersByTheNamesShown() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        configureNicknames("Signal flags");
        javax.swing.JComponent surface = tasksOf("Quay crane", "Anchor", "Gate server", "Zulu", "Berth sensor", "Mast");
        // the surface menu's Form Matrix Diagram...: BP Task on "Models on Row" and on "Models on Column", By: Relationship, OK
        javax.swing.SwingUtilities.invokeLater(Components.find(surface.getComponentPopupMenu(), JMenuItem.class, "Form Matrix Diagram...")::doClick);
        JDialog form = waitForDialog();
        onEdt(() -> {
            javax.swing.JList<?> available = Components.find(form, javax.swing.JList.class);
            for (int i = 0; i < available.getModel().getSize(); i++) {
                if ("BP Task".equals(available.getModel().getElementAt(i).toString())) {
                    available.setSelectedIndex(i);
                }
            }
            // the arrow buttons beside the lists: the first adds to the row, the third to the column
            List<JButton> add = new ArrayList<>();
            for (JButton b : all(form, JButton.class)) {
                if (b.getClass() == JButton.class && "".equals(b.getText())) {
                    add.add(b);
                }
            }
            add.get(0).doClick();
            add.get(2).doClick();
            for (javax.swing.JComboBox<?> by : all(form, javax.swing.JComboBox.class)) {
                if (by.getItemCount() > 2 && by.getItemAt(2) instanceof Byte) {
                    by.setSelectedItem((byte) 2);
                }
            }
            Components.find(form, JButton.class, "OK").doClick();
            return null;
        });
        app.crm.ElementNames matrix = app.chooser.OnEdt.shown(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), app.crm.ElementNames.class));
        app.chooser.OnEdt.waitFor(() -> matrix.getRowTable().getRowCount() == 3 && matrix.getTable().getColumnCount() == 3);

        assertEquals("[Anchor, Mast, Zulu] [Anchor, Mast, Zulu]", refreshed(matrix));
        onEdt(() -> {
            openNickname().getItem(2).doClick();
            return null;
        });
        assertEquals("[Berth sensor, Gate server, Quay crane] [Berth sensor, Gate server, Quay crane]", refreshed(matrix));
    }

    /** The matrix's Refresh; once it has rebuilt the table, the names down its left and across its top, in their order. */
    private static String refreshed(app.crm.ElementNames matrix) throws Exception {
        boolean[] rebuilt = { false };
        onEdt(() -> {
            matrix.getTable().getModel().addTableModelListener(e -> rebuilt[0] = true);
            Components.find(matrix, JButton.class, "Refresh").doClick();
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> rebuilt[0]);
        return onEdt(() -> {
            JTable left = matrix.getRowTable();
            List<String> names = new ArrayList<>();
            for (int r = 0; r < left.getRowCount(); r++) {
                names.add(((javax.swing.JLabel) left.prepareRenderer(left.getCellRenderer(r, 0), r, 0)).getText());
            }
            return names + " " + headers(matrix.getTable());
        });
    }

    /**
     * A business process diagram with a task of each name, each nicknamed under the set shown by
     * Rename... on its shape: the diagram's surface.
     */
    private javax.swing.JComponent tasksOf(String... namesAndNicknames) throws Exception {
        List<app.diagram.ChildElement> tasks = onEdt(() -> {
            List<app.diagram.ChildElement> placed = new ArrayList<>();
            app.diagram.DiagramElement order = (app.diagram.DiagramElement) context.getProject().getDiagramSet().createDiagram("BusinessProcessDiagram", "Order", false, true);
            for (int i = 0; i < namesAndNicknames.length; i += 2) {
                app.diagram.ChildElement task = (app.diagram.ChildElement) order.createShape("BPTask");
                task.setModelElement(context.getProject().getProjectModel().createModelElement("BPTask", null, namesAndNicknames[i], false));
                order.addElement(task);
                placed.add(task);
            }
            return placed;
        });
        app.priromex.DiagramEditor surface = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), app.priromex.DiagramEditor.class));
        for (int i = 0; i < tasks.size(); i++) {
            app.diagram.ChildElement task = tasks.get(i);
            // a right press on the shape, then its menu's Rename..., the nickname typed, OK
            onEdt(() -> {
                app.priromex.SelectedShape figure = surface.figureOf(task);
                figure.dispatchEvent(new java.awt.event.MouseEvent(figure, java.awt.event.MouseEvent.MOUSE_PRESSED, 0L,
                        java.awt.event.MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
                return null;
            });
            JMenuItem rename = onEdt(() -> {
                javax.swing.JPopupMenu menu = (javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
                javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
                return Components.find(menu, JMenuItem.class, "Rename...");
            });
            javax.swing.SwingUtilities.invokeLater(rename::doClick);
            JDialog prompt = waitForDialog();
            String nickname = namesAndNicknames[2 * i + 1];
            onEdt(() -> {
                Components.find(prompt, JTextField.class).setText(nickname);
                Components.find(prompt, JButton.class, "OK").doClick();
                return null;
            });
        }
        return surface;
    }

    /**
     * A business process diagram with a task of each name, nicknamed under the set shown by
     * Rename... on its shape, then its surface menu's Create RACI Diagram: the chart's table.
     */
    private JTable raciChartOf(String... namesAndNicknames) throws Exception {
        javax.swing.JComponent surface = tasksOf(namesAndNicknames);
        // the diagram's surface menu > Create RACI Diagram
        onEdt(() -> {
            Components.find(surface.getComponentPopupMenu(), JMenuItem.class, "Create RACI Diagram").doClick();
            return null;
        });
        return onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), app.chart.ChartDiagramPanel.class).getChartTable());
    }

    /** The combo the chart's "Sort:" label names. */
    private static javax.swing.JComboBox<?> sortCombo(java.awt.Container container) {
        for (java.awt.Component child : container.getComponents()) {
            if (child instanceof javax.swing.JLabel && "Sort:".equals(((javax.swing.JLabel) child).getText())) {
                return (javax.swing.JComboBox<?>) ((javax.swing.JLabel) child).getLabelFor();
            }
            javax.swing.JComboBox<?> found = child instanceof java.awt.Container ? sortCombo((java.awt.Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the table's column headers show. */
    private static List<String> headers(JTable table) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            Object value = table.getColumnModel().getColumn(i).getHeaderValue();
            texts.add(((javax.swing.JLabel) table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, value, false, false, -1, i)).getText());
        }
        return texts;
    }

    /** Edit > Nickname > Configure Nicknames..., the set's name typed, OK. */
    private void configureNicknames(String name) throws Exception {
        JMenuItem configure = onEdt(() -> openNickname().getItem(0));
        javax.swing.SwingUtilities.invokeLater(configure::doClick);
        JDialog dialog = waitForDialog();
        assertNotNull(dialog, "the Configure Nicknames question");
        onEdt(() -> {
            Components.find(dialog, JTextField.class).setText(name);
            Components.find(dialog, JButton.class, "OK").doClick();
            return null;
        });
    }

    private JMenu openNickname() {
        JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
        for (int i = 0; i < edit.getItemCount(); i++) {
            if (edit.getItem(i) instanceof JMenu && "Nickname".equals(edit.getItem(i).getText())) {
                JMenu nickname = (JMenu) edit.getItem(i);
                // worked out again as it opens
                nickname.setSelected(false);
                nickname.setSelected(true);
                return nickname;
            }
        }
        throw new AssertionError("no Nickname menu");
    }

    private static List<String> texts(JMenu menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            texts.add(menu.getItem(i) == null ? null : menu.getItem(i).getText());
        }
        return texts;
    }

    private static JDialog waitForDialog() throws InterruptedException {
        return app.chooser.OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }
}
