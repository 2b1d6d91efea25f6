package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.explorer.ExplorerNode;
import app.modeltree.ModelTree;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.StereotypeModel;

/**
 * The explorers' trees tell the shell (ProjectEventListener) of their selections: the Properties
 * window's panels show what is selected and the project's navigation keeps the place; a
 * stereotype's "Base Type..." asks the shell, which offers the types in the stereotype dialog
 * (StereotypeDialog) and sets the one chosen; "Edit..." asks it for the element's edit dialog.
 */
class ProjectEventsTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            context.getMainWindow().dispose();
            return null;
        });
    }

    @Test
    void aStereotypeSelectedInTheModelTreeGetsTheBaseTypeChosen() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        StereotypeModel stereotype = (StereotypeModel) onEdt(() -> context.getProject().getProjectModel().createElement("Stereotype", "entity"));
        onEdt(() -> {
            context.ensureExplorersReady();
            context.getMainWindow().getModelExplorer().refresh();
            menu("Properties");
            ModelTree t = context.getMainWindow().getModelExplorer().getTree();
            t.setSelectionPath(path(t, stereotype));
            return null;
        });
        SelectionPanel properties = context.getView().getPropertyPanel();
        assertTrue(Components.find(properties, JTextArea.class).getText().startsWith("entity : Stereotype"));
        assertTrue(onEdt(() -> properties.isShowing()), "Project > Properties shows the panels");
        assertEquals("Tree:" + stereotype.getId(), context.getProject().getNavigationTracker().getCurrent().getId());
        assertTrue(Components.find(context.getView().getInfoPanel(), JTextArea.class).getText().contains("Stereotype"));

        String[] offered = new String[1];
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JList<?> list = w instanceof JDialog && w.isShowing() ? Components.find((JDialog) w, JList.class) : null;
                if (list != null && list.getModel().getSize() > 0) {
                    list.setSelectedIndex(list.getModel().getSize() - 1);
                    offered[0] = (String) list.getSelectedValue();
                    Components.find((JDialog) w, JButton.class, "OK").doClick();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        SwingUtilities.invokeLater(() -> Components.find(properties, JButton.class, "Base Type...").doClick());
        OnEdt.waitFor(() -> stereotype.getBaseType() != null);
        answer.stop();
        assertNotNull(offered[0]);
        assertEquals(offered[0], stereotype.getBaseType());
        assertTrue(!"Stereotype".equals(offered[0]), "a stereotype is no base type");
        assertTrue(onEdt(() -> Components.find(properties, JTextArea.class).getText()).contains(offered[0]));

        // Edit... asks the shell for the element's edit dialog; OK writes the name typed
        Timer rename = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                app.editors.ElementEditorPanel editor = w instanceof JDialog && w.isShowing()
                    ? Components.find((JDialog) w, app.editors.ElementEditorPanel.class) : null;
                if (editor != null) {
                    Components.find(editor, javax.swing.JTextField.class).setText("entities");
                    Components.find((JDialog) w, JButton.class, "OK").doClick();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        rename.start();
        SwingUtilities.invokeLater(() -> Components.find(properties, JButton.class, "Edit...").doClick());
        OnEdt.waitFor(() -> "entities".equals(stereotype.getName()));
        rename.stop();
        assertEquals("entities", stereotype.getName());
        assertTrue(onEdt(() -> Components.find(properties, JTextArea.class).getText()).startsWith("entities : Stereotype"));
    }

    private void menu(String name) {
        javax.swing.JMenu project = context.getMainWindow().getJMenuBar().getMenu(0);
        for (int i = 0; i < project.getItemCount(); i++) {
            if (project.getItem(i) != null && name.equals(project.getItem(i).getName())) {
                project.getItem(i).doClick();
            }
        }
    }

    private static TreePath path(ModelTree tree, ModelElement2 element) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (java.util.Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() instanceof ExplorerNode && ((ExplorerNode) node.getUserObject()).getElement() == element) {
                return new TreePath(node.getPath());
            }
        }
        throw new AssertionError("no node of " + element.getName());
    }
}
