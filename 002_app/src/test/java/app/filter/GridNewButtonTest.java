/*
 * Checks how a grid behaves after its element types are changed through its Configure Grid button.
 * button finds the first showing button whose text or tooltip starts with a prefix. press queues a
 * click, waits one EDT round trip and, if asked, looks in every window for a check box with the
 * given text. The first test toggles "EA Role" and "Viewpoint Stakeholder" on a stakeholder grid,
 * then checks the New button's new row and the Edit menu's undo text. The second test toggles
 * "Glossary" and "Actor" on an actor grid holding "Porter", then checks that the grid is empty and
 * that a new term takes the typed name.
 */
package app.filter;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;

/**
 * A grid whose type Configure Grid changes: its New button makes an element of the new type, the
 * grid shows its row, and the Edit menu offers to undo the adding of that type. Switched to
 * Glossary alone, it lists the terms instead of its old rows and names the new term as typed.
 */
class GridNewButtonTest {

    /**
     * Set by each test. close does not read it; it disposes every open window instead.
     */
    private ProjectContext context;

    @AfterEach
    void close() {
        // Every window is disposed, including any chooser window opened by the "..." button.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /** The showing button (or menu item) whose text or tooltip starts with the given text. */
    private static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && c.isShowing()) {
                AbstractButton b = (AbstractButton) c;
                // String.valueOf turns a null text or tooltip into "null", so startsWith cannot
                // throw. The first match in depth-first component order wins.
                if (String.valueOf(b.getText()).startsWith(text) || String.valueOf(b.getToolTipText()).startsWith(text)) {
                    return b;
                }
            }
            // Descends into every container, showing or not, but only showing buttons can match.
            AbstractButton found = c instanceof Container ? button((Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the button, lets the queue settle, then returns the showing check box of that text. */
    private static AbstractButton press(Container root, String text, String item) throws Exception {
        AbstractButton b = onEdt(() -> button(root, text));
        assertNotNull(b, text);
        // The click is queued with invokeLater rather than run through onEdt, so the test thread
        // does not wait on the click itself. The empty onEdt step after it is queued behind the
        // click.
        SwingUtilities.invokeLater(b::doClick);
        onEdt(() -> null);
        if (item == null) {
            return null;
        }
        return onEdt(() -> {
            // Every window is searched, because the check boxes may sit in a window other than the
            // grid's.
            for (Window w : Window.getWindows()) {
                AbstractButton found = button(w, item);
                // Only a JCheckBox counts, so a plain button whose text starts the same way is
                // passed over.
                if (found instanceof JCheckBox) {
                    return found;
                }
            }
            return null;
        });
    }

    @Test
    void afterConfigureGridTheNewButtonMakesTheGridsNewType() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "ViewpointStakeholder"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        GridPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class));
        press(panel, "Configure Grid", null);
        // doClick toggles each named check box once. After that the New button is expected to read
        // "New EA Role".
        for (String type : new String[] {"EA Role", "Viewpoint Stakeholder"}) {
            AbstractButton item = press(panel, "...", type);
            assertNotNull(item, type + " is offered");
            onEdt(() -> {
                item.doClick();
                return null;
            });
        }
        press(panel, "New EA Role", null);
        OnEdt.waitFor(() -> panel.getTable().getRowCount() > 0);
        // The view's first row is mapped to its model row, and its object is read as a
        // MetaModelProxy. The model type "EARole" is written without the space of the caption "EA
        // Role".
        String made = onEdt(() -> ((app.workitem.transit.MetaModelProxy) panel.getTableModel().getRow(panel.getTable().convertRowIndexToModel(0)).getObject()).getModelType());
        assertEquals("EARole", made, "the grid shows the new EA Role");
        // Uses the menu bar's second menu as the Edit menu. Its click is queued, and the following
        // onEdt step reads the first item's text after that click has run.
        javax.swing.JMenu edit = onEdt(() -> context.getMainWindow().getJMenuBar().getMenu(1));
        SwingUtilities.invokeLater(edit::doClick);
        String undo = onEdt(() -> edit.getItem(0).getText());
        assertEquals("Undo Add EA Role", undo, "the Edit menu names the new element's type while it has no name");
    }

    @Test
    void anActorGridSwitchedToGlossaryListsItsTermsAndNamesTheNewOne() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> context.getProject().getProjectModel().createElement("Actor", "Porter"));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Actor"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        GridPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class));
        // The grid must show Porter before it is reconfigured, so the later zero row count shows
        // the change removed it.
        OnEdt.waitFor(() -> panel.getTable().getRowCount() == 1);
        press(panel, "Configure Grid", null);
        for (String type : new String[] {"Glossary", "Actor"}) {
            AbstractButton item = press(panel, "...", type);
            onEdt(() -> {
                item.doClick();
                return null;
            });
        }
        assertEquals(0, (int) onEdt(() -> panel.getTable().getRowCount()), "the actor is no longer listed");
        press(panel, "New Glossary", null);
        // Pressing New Glossary is expected to start an edit of the new row's cell, which is
        // polled for here.
        OnEdt.waitFor(() -> panel.getTable().isEditing());
        onEdt(() -> {
            ((javax.swing.text.JTextComponent) panel.getTable().getEditorComponent()).setText("Tariff");
            return panel.getTable().getCellEditor().stopCellEditing();
        });
        String name = onEdt(() -> {
            // The grid's only row is expected to be the new term, so view row 0 is checked as a
            // Glossary element.
            assertEquals("Glossary", panel.getTableModel().getRow(panel.getTable().convertRowIndexToModel(0)).getElement().getModelType());
            return panel.getTable().getValueAt(0, panel.getTable().convertColumnIndexToView(panel.getTableModel().getNameColumn()));
        }).toString();
        assertEquals("Tariff", name, "the new term is listed under the name typed");
    }
}
