/*
 * Drives the running workbench through its menus and popup menus to add and remove model elements.
 * It then clicks Edit's Undo and Redo items and checks that each element leaves and rejoins both
 * the repository and its parent. The helpers walk the Swing tree: all collects every descendant of
 * a type, showing looks through every window for a visible button by text, and rightClickThenClick
 * combines them to open a popup on the front frame and choose an entry. Each test starts the
 * workbench itself, and close resets the shared ApplicationContext and disposes the window
 * afterwards.
 */
package app.undo;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ContainerModel;
import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.FishboneCauseModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Edit > Undo of an addition recorded as ElementAddedEvent takes the element out of the project,
 * Undo of a recorded removal brings it back, and Redo repeats each: a fishbone's Add Category (an
 * element with a parent), a bone's Add Primary Cause and a cause's Add Secondary Cause (each with its
 * place on the bone or cause), a glossary's Merge To... (an alias added and a term deleted at the
 * repository's root).
 */
class ElementExistenceUndoTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // The history lives in the ApplicationContext singleton, so it is cleared after every
        // test.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void anAddedCategoryLeavesTheProjectOnUndoAndComesBackOnRedo() throws Exception {
        // Leaves one FishboneCategory in a new diagram; its parent is kept so the test can check
        // that Redo restores it.
        newDiagramWithACategory();
        ModelRepository model = context.getProject().getProjectModel();
        ModelElement2 category = onEdt(() -> model.getElementsByType("FishboneCategory")[0]);
        ModelElement2 diagram = category.getParent();

        // The Undo item's text names the last recorded edit.
        assertEquals("Undo Add Element", onEdt(() -> edit(KeyEvent.VK_Z).getText()));
        onEdt(() -> {
            edit(KeyEvent.VK_Z).doClick();
            return null;
        });
        assertTrue(category.isDeleted());
        // Deleted, and also gone from the count by type that the Model explorer's root lists.
        assertEquals(0, onEdt(() -> model.countElementsByType("FishboneCategory")), "none left at the Model explorer's root");
        onEdt(() -> {
            edit(KeyEvent.VK_Y).doClick();
            return null;
        });
        // Redo brings back the same object, not a copy, under the same parent.
        assertSame(category, model.findElement(category.getId()));
        assertSame(diagram, category.getParent());
    }

    @Test
    void anAddedPrimaryCauseLeavesTheBoneAndTheProjectInOneUndoAndComesBackOnRedo() throws Exception {
        newDiagramWithACategory();
        // The bone's popup is opened on the FishboneComponent of the front frame.
        rightClickThenClick("FishboneComponent", "Add Primary Cause");
        ModelRepository model = context.getProject().getProjectModel();
        FishboneCategoryModel category = (FishboneCategoryModel) onEdt(() -> model.getElementsByType("FishboneCategory")[0]);
        ModelElement2 cause = onEdt(() -> model.getElementsByType("FishboneCause")[0]);

        onEdt(() -> {
            edit(KeyEvent.VK_Z).doClick();
            return null;
        });
        // One Undo both detaches the cause from its category and deletes it.
        assertEquals(0, category.getCauseCount(), "off the bone");
        assertTrue(cause.isDeleted());
        assertEquals(0, onEdt(() -> model.countElementsByType("FishboneCause")), "none left at the Model explorer's root");
        assertFalse(category.isDeleted(), "the category stays: Add Primary Cause is undone in one step");
        onEdt(() -> {
            edit(KeyEvent.VK_Y).doClick();
            return null;
        });
        assertSame(cause, model.findElement(cause.getId()));
        // After Redo the cause is back as the category's first cause.
        assertSame(cause, category.getCauses(false).toMetaModelElementArray()[0]);
        // the cause's own Add Secondary Cause: one Undo takes the sub-cause off the cause and out of the project
        rightClickThenClick("CauseView", "Add Secondary Cause");
        // The new sub-cause is read while it is still attached, before the Undo.
        ModelElement2 secondary = onEdt(() -> ((FishboneCauseModel) cause).getSubCauses(false).toMetaModelElementArray()[0]);
        onEdt(() -> {
            edit(KeyEvent.VK_Z).doClick();
            return null;
        });
        assertEquals(0, onEdt(() -> ((FishboneCauseModel) cause).getSubCauses(false).size()), "off the cause");
        assertTrue(secondary.isDeleted());
        assertFalse(cause.isDeleted());
    }

    @Test
    void undoOfMergeToBringsTheTermBackAndTakesTheAliasOutAndRedoMergesAgain() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelRepository model = context.getProject().getProjectModel();
        // A Glossary grid diagram and two terms created directly in the model: Invoice, to be
        // merged, and Bill, to receive it.
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Glossary"));
        ModelElement2 invoice = onEdt(() -> model.createElement("Glossary", "Invoice"));
        ContainerModel bill = (ContainerModel) onEdt(() -> model.createElement("Glossary", "Bill"));
        GridPanel panel = onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            // The grid panel of the opened diagram's frame, refreshed so that the new terms are in
            // its table before Invoice is selected.
            GridPanel shown = all(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class).get(0);
            shown.refresh();
            shown.selectObject(invoice.getMetaModelProxy());
            return shown;
        });
        // the row's menu, Merge To..., Bill, OK
        onEdt(() -> {
            JTable table = panel.getTable();
            java.awt.Rectangle at = table.getCellRect(table.getSelectedRow(), 0, true);
            // A right press with the popup trigger set, on the selected row's first cell, opens
            // the row's menu.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, at.x + 2, at.y + 2, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        AbstractButton mergeTo = app.chooser.OnEdt.shown(() -> showing("Merge To..."));
        // Clicked later on the event thread rather than inside onEdt, so this thread is free to
        // find the dialog the click opens.
        SwingUtilities.invokeLater(mergeTo::doClick);
        JDialog dialog = app.chooser.OnEdt.shown(() -> Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing()).map(JDialog.class::cast).findFirst().orElse(null));
        onEdt(() -> {
            // The first row of the dialog's table is chosen, then its OK button is clicked.
            all(dialog, JTable.class).get(0).setRowSelectionInterval(0, 0);
            all(dialog, AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().orElseThrow().doClick();
            return null;
        });
        // The merge completes apart from this thread, so the test waits until Invoice is deleted
        // before reading Bill's alias.
        app.chooser.OnEdt.waitFor(invoice::isDeleted);
        ModelElement2 alias = bill.getAliases(false).find("Invoice");

        // The Undo text carries the merge's own label with the target's name.
        assertEquals("Undo Merge into Bill", onEdt(() -> edit(KeyEvent.VK_Z).getText()));
        onEdt(() -> {
            edit(KeyEvent.VK_Z).doClick();
            return null;
        });
        assertFalse(invoice.isDeleted());
        assertSame(invoice, model.findElement(invoice.getId()), "the term is back");
        assertTrue(alias.isDeleted());
        // No Alias remains in the count by type.
        assertEquals(0, onEdt(() -> model.countElementsByType("Alias")), "no alias left at the Model explorer's root");
        onEdt(() -> {
            edit(KeyEvent.VK_Y).doClick();
            return null;
        });
        // Redo deletes the term again and puts back the same alias object, under Bill and in the
        // repository.
        assertTrue(invoice.isDeleted());
        assertNull(model.findElement(invoice.getId()));
        assertSame(alias, bill.getAliases(false).find("Invoice"));
        assertSame(alias, model.findElement(alias.getId()));
    }

    /** The workbench started, Project > New Cause and Effect Diagram, and the page's Add Category. */
    private void newDiagramWithACategory() throws Exception {
        // Each caller gets a newly started workbench, stored in context so that close can dispose
        // it.
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            projectItem("New Cause and Effect Diagram").doClick();
            return null;
        });
        // Add Category is on the popup menu of the diagram's PageArea.
        rightClickThenClick("PageArea", "Add Category");
    }

    /** A right click on the front window's component of that class, then the entry of its menu. */
    private void rightClickThenClick(String component, String entry) throws Exception {
        // Matched by simple class name, taking the first in the front frame's component tree;
        // orElseThrow fails the test if there is none.
        JComponent target = onEdt(() -> all(context.getMainWindow().getDesktop().getSelectedFrame(), JComponent.class).stream()
                .filter(c -> c.getClass().getSimpleName().equals(component)).findFirst().orElseThrow());
        onEdt(() -> {
            // BUTTON3 with the popup trigger set, at 10,10 inside the component.
            target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 10, 10, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        // OnEdt.shown is given the lookup, which returns null until the entry is showing.
        AbstractButton item = app.chooser.OnEdt.shown(() -> showing(entry));
        onEdt(() -> {
            item.doClick();
            return null;
        });
    }

    /** The main window's Edit entry of the Ctrl shortcut (Z Undo, Y Redo). */
    private JMenuItem edit(int key) {
        return app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), key);
    }

    private JMenuItem projectItem(String text) {
        // Only the direct entries of menu 0 are searched, so an item inside a submenu is not
        // found.
        for (Component c : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The showing button or menu item of that text, else null; on the event thread. */
    private static AbstractButton showing(String text) {
        for (Window w : Window.getWindows()) {
            // isShowing skips buttons with the same text in hidden windows or closed menus.
            for (AbstractButton b : all(w, AbstractButton.class)) {
                if (text.equals(b.getText()) && b.isShowing()) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Collects the descendants of root, excluding root itself, in depth-first order, so get(0) in
     * the callers is the first one met in that order.
     */
    private static <T> java.util.List<T> all(Container root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }
}
