/*
 * Drives a started workbench through Swing to test what a grid diagram's rows offer. Each test
 * starts the workbench and builds elements; most then open a grid, select a row, right-click, and
 * act on the menu item, dialog or tool button that appears. Swing work runs mostly through onEdt.
 * Clicks that open a dialog are queued with invokeLater instead, so this thread can wait for the
 * dialog and press its OK. Outcomes are read from the project model, the grid's table and
 * ApplicationContext's undo history, and several tests undo once to see the change go as one step.
 * The helpers find components by type, text, name or tool tip, searching depth-first.
 */
package app.contextmenu;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ModelGrid;
import app.explorer.ExplorerNode;
import app.filter.GridPanel;
import app.modeltree.ModelTree;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;

/**
 * A grid diagram opens in its window on the workbench's desktop as the grid of its elements; the
 * context menu of a selected row offers the element's actions, and Duplicate copies it.
 */
class ElementContextMenuTest {

    /**
     * Each test sets this from Workbench.start. Under JUnit's default of a new instance per test,
     * it stays null in a test that fails before starting, and close then skips the dispose.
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
    void theModelTreesRightClickOpensTheElementsGridWithItsMenuAndDuplicates() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2 useCase = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        ModelTree tree = showModelTree();
        // labels gives each top node's text as the tree renders it, so an empty label or the text
        // "null" would mean a node shown without a name.
        assertTrue(onEdt(() -> labels(tree)).stream().noneMatch(l -> l.isEmpty() || "null".equals(l)), "every root node is named");
        // the user opens a folder of the tree (the project's viewpoints)
        int folder = onEdt(() -> {
            // Takes the first row that is not a leaf, expands it and keeps its row index. Rows
            // below it shift, but its own index holds as long as no row above it is added or
            // removed.
            for (int i = 0; i < tree.getRowCount(); i++) {
                if (!tree.getModel().isLeaf(tree.getPathForRow(i).getLastPathComponent())) {
                    tree.expandRow(i);
                    return i;
                }
            }
            // In a tree made only of leaves there is no folder to open, so the test fails here.
            throw new AssertionError("no folder in the tree");
        });
        // the right mouse button on the use case's node: the project has no use case grid, one is
        // made and opens in front, and the row's context menu shows at the tree
        JPopupMenu menu = rightClick(tree, useCase);
        assertNotNull(menu, "the menu stays open at the tree");
        assertEquals("Use Cases Grid", onEdt(() -> context.getProject().getDiagramSet().getActiveDiagram().getName()));
        // The desktop's selected internal frame holds the GridPanel, and isShowing means it is
        // actually on screen.
        assertTrue(onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class)).isShowing());
        List<String> items = new ArrayList<>();
        // Only JMenuItems are listed, so separators are skipped; a submenu, being a JMenu, is
        // listed by its own text only.
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenuItem) {
                items.add(((JMenuItem) item).getText());
            }
        }
        assertTrue(items.contains("Delete"), items.toString());
        assertTrue(items.contains("Duplicate"), items.toString());
        // doClick runs the item's action listeners before it returns, and the assertions below
        // rely on the duplicate having been made within that call.
        onEdt(() -> {
            for (Component item : menu.getComponents()) {
                if (item instanceof JMenuItem && "Duplicate".equals(((JMenuItem) item).getText())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });
        // Nothing has been deleted yet, so the plain array length counts both Orders.
        assertEquals(2, context.getProject().getProjectModel().getElementsByType("UseCase").length);
        assertEquals(2, orders(tree), "the Model explorer follows the addition");
        // folder is the row index taken before the duplicate, so this checks whichever row now has
        // that index. It is still the folder only if no row was added above it.
        assertTrue(onEdt(() -> tree.isExpanded(folder)), "and the folder the user opened stays open");

        // the duplicate is one undo step
        String[] names = ApplicationContext.getInstance().getUndoNames();
        // the next to undo first
        assertEquals("Duplicate Order", names[0]);
        onEdt(() -> {
            ApplicationContext.getInstance().undo();
            return null;
        });
        // live counts only elements not marked deleted, so this holds whether the undone copy is
        // removed from the model or kept as deleted.
        assertEquals(1, live(context, "UseCase"));
        // orders lets pending events run first, so the tree's response to the undo is what gets
        // counted.
        assertEquals(1, orders(tree), "and the deletion");
        onEdt(() -> {
            ApplicationContext.getInstance().redo();
            return null;
        });
        assertEquals(2, live(context, "UseCase"));
        // the grid made is the one opened again: no second grid
        assertNotNull(rightClick(tree, useCase));
        assertEquals(1, onEdt(() -> context.getProject().getDiagramSet().getDiagramsOfType("GridDiagram").length));
    }

    /**
     * The grid's Configure Grid, Model Element "...": the menu of the model types keeps within the
     * screen, and the last type, scrolled to, is checked with a click and becomes a grid type.
     */
    @Test
    void theGridsModelTypeMenuKeepsWithinTheScreen() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2 useCase = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        // The right-click on the tree opens the use case grid in front; the menu it returns is not
        // used here.
        rightClick(showModelTree(), useCase);
        // The grid panel is taken from the desktop's selected frame, which the right-click brought
        // in front.
        GridPanel panel = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class));
        onEdt(() -> {
            // The tree's context menu is still open after rightClick; clearing the selected path
            // closes it before the grid's buttons are pressed.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            // The filter toggle shows the Configure Grid controls, which hold the "..." button
            // pressed next.
            panel.getFilterToggleButton().doClick();
            return null;
        });
        onEdt(() -> {
            // Components.find with a text picks the JButton that shows "...".
            app.chooser.Components.find(panel, javax.swing.JButton.class, "...").doClick();
            return null;
        });
        // Lets the events queued by the click run, so the types menu is showing before it is read.
        onEdt(() -> null);
        javax.swing.JCheckBox last = onEdt(() -> {
            // The types menu is the root of the menu selection path that the "..." click opened.
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            // The screen is the bounds of the menu's own graphics configuration, so with several
            // monitors the menu is checked against the one it is on.
            Rectangle screen = menu.getGraphicsConfiguration().getBounds();
            Rectangle shown = new Rectangle(menu.getLocationOnScreen(), menu.getSize());
            assertTrue(screen.contains(shown), "the menu at " + shown + " on a screen of " + screen);
            javax.swing.JCheckBox item = null;
            // A depth-first walk: each component taken from the front has its children put at the
            // front, so components are met in pre-order and item ends as the menu's last
            // JCheckBox. For a menu holding a panel with [a, b], where a holds [a1], open goes
            // [menu], [panel], [a, b], [a1, b], [b], then empty.
            for (List<Component> open = new ArrayList<>(List.of(menu)); !open.isEmpty();) {
                Component c = open.remove(0);
                item = c instanceof javax.swing.JCheckBox ? (javax.swing.JCheckBox) c : item;
                open.addAll(0, c instanceof java.awt.Container ? List.of(((java.awt.Container) c).getComponents()) : List.of());
            }
            // A rectangle at the item's own origin with the item's size asks the enclosing
            // viewport to bring the whole item into view.
            item.scrollRectToVisible(new Rectangle(item.getSize()));
            return item;
        });
        // Lets the scrolling settle before the visible part of the item is measured.
        onEdt(() -> null);
        String[] before = onEdt(() -> panel.getGrid().getModelTypes());
        onEdt(() -> {
            Rectangle seen = last.getVisibleRect();
            // A visible height equal to the item's full height means the viewport cuts off no part
            // of it.
            assertEquals(last.getHeight(), seen.height, "the last type scrolled into sight");
            // The pointer enters first, as a real mouse would, and the menu must not close on it.
            last.dispatchEvent(new MouseEvent(last, MouseEvent.MOUSE_ENTERED, 0L, 0, 5, 5, 0, false));
            assertTrue(last.isShowing(), "the menu stays open as the mouse comes over a type");
            // A press with the BUTTON1 mask and a release of that button, both at the same point
            // inside the item, make one click on the check box.
            last.dispatchEvent(new MouseEvent(last, MouseEvent.MOUSE_PRESSED, 0L, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            last.dispatchEvent(new MouseEvent(last, MouseEvent.MOUSE_RELEASED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        // This holds only if the last type was not already among the grid's types before the
        // click.
        assertEquals(before.length + 1, onEdt(() -> panel.getGrid().getModelTypes().length), "the clicked type is added to the grid's types");
    }

    @Test
    void aGlossaryRowsMenuOffersTheTermsLabelsMergeAndEditor() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Glossary"));
        ModelElement2 term = onEdt(() -> context.getProject().getProjectModel().createElement("Glossary", "Invoice"));
        GridPanel panel = openGrid(grid);
        // The refresh puts the term, made after the grid, into the table; then its row is selected
        // so that rightClick(panel) has a row to press on.
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(term.getMetaModelProxy());
            return null;
        });
        // rightClick(panel) does no onEdt of its own, so callers run it inside one.
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        List<String> items = new ArrayList<>();
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenuItem) {
                items.add(((JMenuItem) item).getText());
            }
        }
        // The glossary entries sit alongside the Delete and Duplicate that the use case menu also
        // offers.
        for (String expected : new String[] {"Add Label...", "Merge To...", "Open Term Editor", "Delete", "Duplicate"}) {
            assertTrue(items.contains(expected), expected + " in " + items);
        }
    }

    @Test
    void aDeleteAsksFirstAndIsOneUndoStep() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        ModelElement2 useCase = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Refund"));
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(useCase.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        JMenuItem delete = menuItem(menu, "Delete");
        assertNotNull(delete);
        JMenuItem chosen = delete;
        // Queued with invokeLater and not awaited, so this thread is free to find and answer the
        // confirmation the click opens.
        javax.swing.SwingUtilities.invokeLater(chosen::doClick);

        // the question comes first; OK deletes
        javax.swing.JDialog question = app.chooser.OnEdt.shown(() -> {
            // Gives the first showing JDialog, here the confirmation, or null while none is
            // showing.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    return (javax.swing.JDialog) w;
                }
            }
            return null;
        });
        assertNotNull(question, "the delete confirmation");
        // There is still one live use case while the question is open, so nothing is deleted
        // before OK.
        assertEquals(1, live(context, "UseCase"));
        javax.swing.JDialog shown = question;
        onEdt(() -> {
            javax.swing.JButton ok = findButton(shown, "OK");
            ok.doClick();
            return null;
        });
        // Lets the events that follow OK run before the count.
        onEdt(() -> null);
        assertEquals(0, live(context, "UseCase"));

        onEdt(() -> {
            ApplicationContext.getInstance().undo();
            return null;
        });
        assertEquals(1, live(context, "UseCase"));
        // The same element object comes back to life, not a replacement.
        assertTrue(!useCase.isDeleted());
    }

    /** With undo off (as while a merge runs), the Delete the user confirms still deletes the element. */
    @Test
    void aDeleteWhileUndoIsOffStillDeletes() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        ModelElement2 useCase = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Refund"));
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(useCase.getMetaModelProxy());
            return null;
        });
        JMenuItem delete = menuItem(onEdt(() -> rightClick(panel)), "Delete");
        assertNotNull(delete);
        onEdt(() -> {
            // Undo is switched off on the event thread before Delete is clicked, so the whole
            // delete runs without undo.
            context.getProject().setUndoEnabled(false);
            return null;
        });
        // The finally block switches undo back on even when an assertion fails.
        try {
            javax.swing.SwingUtilities.invokeLater(delete::doClick);
            // waitForDialog takes the first showing JDialog, which here is the confirmation.
            javax.swing.JDialog question = waitForDialog();
            assertNotNull(question, "the delete confirmation");
            onEdt(() -> {
                findButton(question, "OK").doClick();
                return null;
            });
            // Lets the events that follow OK run before the count.
            onEdt(() -> null);
            assertEquals(0, live(context, "UseCase"));
        } finally {
            onEdt(() -> {
                context.getProject().setUndoEnabled(true);
                return null;
            });
        }
    }

    @Test
    void addLabelPutsTheCheckedLabelOnTheTermAsOneUndoStep() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Glossary"));
        ModelElement2 term = onEdt(() -> context.getProject().getProjectModel().createElement("Glossary", "Invoice"));
        // A Label element named Finance gives the Add Label dialog a row to check.
        ModelElement2 finance = onEdt(() -> context.getProject().getProjectModel().createElement("Label", "Finance"));
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(term.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        JMenuItem addLabel = menuItem(menu, "Add Label...");
        assertNotNull(addLabel);
        javax.swing.SwingUtilities.invokeLater(addLabel::doClick);
        javax.swing.JDialog dialog = waitForDialog();
        assertNotNull(dialog, "the Add Label dialog");
        onEdt(() -> {
            javax.swing.JTable labels = find(dialog, javax.swing.JTable.class);
            for (int row = 0; row < labels.getRowCount(); row++) {
                // Rows are matched by the name in column 1 and checked through the Boolean in
                // column 0.
                if ("Finance".equals(labels.getValueAt(row, 1))) {
                    labels.setValueAt(Boolean.TRUE, row, 0);
                }
            }
            findButton(dialog, "OK").doClick();
            return null;
        });
        onEdt(() -> null);
        app.model.LabelList list = ((app.workitem.transit.ContainerModel) term).getLabels(false);
        assertNotNull(list);
        assertTrue(list.containsMetaModelElement(finance));

        onEdt(() -> {
            ApplicationContext.getInstance().undo();
            return null;
        });
        app.model.LabelList after = ((app.workitem.transit.ContainerModel) term).getLabels(false);
        // After undo the term may have no label list, or one without Finance; both cases pass.
        assertTrue(after == null || !after.containsMetaModelElement(finance));
    }

    @Test
    void mergeToCarriesTheTermsNameAsAnAliasOfTheChosenTermAndRemovesIt() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Glossary"));
        ModelElement2 invoice = onEdt(() -> context.getProject().getProjectModel().createElement("Glossary", "Invoice"));
        ModelElement2 bill = onEdt(() -> context.getProject().getProjectModel().createElement("Glossary", "Bill"));
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            panel.refresh();
            // Bill is selected, so Bill is the term merged away and Invoice the term it merges
            // into.
            panel.selectObject(bill.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        JMenuItem mergeTo = menuItem(menu, "Merge To...");
        assertNotNull(mergeTo);
        javax.swing.SwingUtilities.invokeLater(mergeTo::doClick);
        javax.swing.JDialog dialog = waitForDialog();
        assertNotNull(dialog, "the Merge Terms dialog");
        onEdt(() -> {
            javax.swing.JTable terms = find(dialog, javax.swing.JTable.class);
            // the term merged is not offered, the other one is
            assertEquals(1, terms.getRowCount());
            // Row 0 is Invoice, the only term offered.
            terms.setRowSelectionInterval(0, 0);
            findButton(dialog, "OK").doClick();
            return null;
        });
        onEdt(() -> null);
        // The deletion may come after the dialog's OK, so the test waits for it before asserting.
        app.chooser.OnEdt.waitFor(() -> bill.isDeleted());
        assertTrue(bill.isDeleted());
        // The merged term's name is kept on Invoice as an alias, which find looks up by its text.
        assertNotNull(((app.workitem.transit.ContainerModel) invoice).getAliases(false).find("Bill"));
        onEdt(() -> null);
        // The merge's undo step is named after the term that is kept.
        assertEquals("Merge into Invoice", onEdt(() -> ApplicationContext.getInstance().getUndoNames()[0]));
    }

    @Test
    void referencesAddUrlPutsTheAddressAmongTheElementsReferences() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        ModelElement2 useCase = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Pay"));
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(useCase.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        // Add URL sits inside the References submenu, which menuItem does not search, so the
        // submenu's components are walked here.
        JMenuItem addUrl = null;
        for (Component item : menu.getComponents()) {
            if (item instanceof javax.swing.JMenu && "References".equals(((javax.swing.JMenu) item).getText())) {
                for (Component sub : ((javax.swing.JMenu) item).getMenuComponents()) {
                    if (sub instanceof JMenuItem && "Add URL...".equals(((JMenuItem) sub).getText())) {
                        addUrl = (JMenuItem) sub;
                    }
                }
            }
        }
        assertNotNull(addUrl, "References > Add URL...");
        // Queued so this thread can wait for the dialogs the click opens.
        javax.swing.SwingUtilities.invokeLater(addUrl::doClick);
        // the element's References page opens, then the address is asked for
        javax.swing.JDialog ask = app.chooser.OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // The References page is also a showing JDialog; requiring a JOptionPane inside
                // tells the address question apart from it.
                if (w instanceof javax.swing.JDialog && w.isShowing() && find(w, javax.swing.JOptionPane.class) != null) {
                    return (javax.swing.JDialog) w;
                }
            }
            return null;
        });
        assertNotNull(ask, "the URL question");
        javax.swing.JDialog question = ask;
        onEdt(() -> {
            // The address goes into the first text field found inside the question.
            find(question, javax.swing.JTextField.class).setText("https://example.org/pay");
            findButton(question, "OK").doClick();
            return null;
        });
        app.workitem.transit.ElementCollection references = null;
        // Polls every 50 ms, at most 40 times (about 2 s), while the call with false still returns
        // null.
        for (int wait = 0; references == null && wait < 40; wait++) {
            Thread.sleep(50);
            references = onEdt(() -> useCase.getModelPropertyAsMetaModelElementCollection("references", false));
        }
        assertNotNull(references);
        // The typed address becomes the name of the first reference.
        assertEquals("https://example.org/pay", references.toMetaModelElementArray()[0].getName());
        // the References page is closed by the user
        onEdt(() -> {
            // Closes the References page along with any other dialog still showing.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    w.dispose();
                }
            }
            return null;
        });
    }

    @Test
    void aUseCasesAbstractToggleSetsItAndIsUndone() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        ModelElement2 useCase = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Ship"));
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(useCase.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        javax.swing.JCheckBoxMenuItem abstractItem = null;
        for (Component item : menu.getComponents()) {
            // Only a JCheckBoxMenuItem with the text Abstract counts; a plain item with that text
            // is skipped.
            if (item instanceof javax.swing.JCheckBoxMenuItem && "Abstract".equals(((JMenuItem) item).getText())) {
                abstractItem = (javax.swing.JCheckBoxMenuItem) item;
            }
        }
        assertNotNull(abstractItem, "the Abstract toggle");
        // A new use case starts out not abstract, so the click below is what sets it.
        assertTrue(!abstractItem.isSelected());
        // abstractItem is reassigned in the loop and so cannot be captured by a lambda; toggle is
        // the copy that can.
        javax.swing.JCheckBoxMenuItem toggle = abstractItem;
        onEdt(() -> {
            toggle.doClick();
            return null;
        });
        // By the time onEdt returns, doClick has already run the toggle's action.
        assertTrue(useCase.getModelPropertyAsBoolean("abstract"));
        onEdt(() -> {
            ApplicationContext.getInstance().undo();
            return null;
        });
        assertTrue(!useCase.getModelPropertyAsBoolean("abstract"));
    }

    @Test
    void newUseCaseAddsOneBesideTheRowAsOneUndoStep() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        ModelElement2 useCase = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(useCase.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        JMenuItem create = menuItem(menu, "New Use Case");
        assertNotNull(create, "New Use Case");
        JMenuItem chosen = create;
        onEdt(() -> {
            chosen.doClick();
            return null;
        });
        // One new use case beside the original, made within the click.
        assertEquals(2, live(context, "UseCase"));
        onEdt(() -> {
            ApplicationContext.getInstance().undo();
            return null;
        });
        assertEquals(1, live(context, "UseCase"));
        // The grid's table drops the row of the undone use case, leaving only Order's.
        assertEquals(1, onEdt(() -> panel.getTable().getRowCount()), "the undone use case's row goes");
    }

    @Test
    void aStereotypeOfTheTypeOffersItsNewEntryWhichMakesTheElementWithIt() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Class"));
        ModelElement2 order = onEdt(() -> {
            // Two stereotypes are made: Entity with base type Class and Screen with base type
            // UseCase. Only Entity fits this Class grid.
            app.workitem.transit.ModelElement3 entity = (app.workitem.transit.ModelElement3) context.getProject().getProjectModel().createElement("Stereotype", "Entity");
            entity.setBaseType("Class");
            ((app.workitem.transit.ModelElement3) context.getProject().getProjectModel().createElement("Stereotype", "Screen")).setBaseType("UseCase");
            return context.getProject().getProjectModel().createElement("Class", "Order");
        });
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(order.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        // menuItem gives null when no top-level item has the text, so New Screen must be absent.
        assertNull(menuItem(menu, "New Screen"), "a stereotype of another type is not offered");
        JMenuItem create = menuItem(menu, "New Entity");
        assertNotNull(create, "New Entity");
        onEdt(() -> {
            create.doClick();
            return null;
        });
        ModelElement2[] classes = context.getProject().getProjectModel().getElementsByType("Class");
        assertEquals(2, classes.length);
        // The made class is whichever of the two is not order; with [order, made] or [made,
        // order], the identity test picks made either way.
        ModelElement2 made = classes[0] == order ? classes[1] : classes[0];
        // The stereotypes property is cast to ModelProperty2 for hasValue, which checks that
        // Entity is among its values.
        assertTrue(((app.workitem.transit.ModelProperty2) made.getModelPropertyByName("stereotypes")).hasValue("Entity"));
    }

    @Test
    void aNewTermIsNamedInItsRowAndANameTakenInAnotherCaseIsRefused() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Glossary"));
        ModelElement2 term = onEdt(() -> context.getProject().getProjectModel().createElement("Glossary", "Invoice"));
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(term.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        JMenuItem create = menuItem(menu, "New Glossary");
        assertNotNull(create, "New Glossary");
        onEdt(() -> {
            create.doClick();
            return null;
        });
        javax.swing.JTable table = panel.getTable();
        // the new term's name is edited in its row: a name of another term, in any case, stays there
        assertTrue(onEdt(table::isEditing));
        // stopCellEditing returns false when the editor refuses the value, and the editor stays
        // open, so the next setText goes to the same cell.
        assertTrue(!onEdt(() -> {
            ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("invoice");
            return table.getCellEditor().stopCellEditing();
        }));
        // Tax is free, so editing stops and the name is taken.
        assertTrue(onEdt(() -> {
            ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("Tax");
            return table.getCellEditor().stopCellEditing();
        }));
        List<String> names = new ArrayList<>();
        for (ModelElement2 each : context.getProject().getProjectModel().getElementsByType("Glossary")) {
            names.add(each.getName());
        }
        // The list follows the order getElementsByType gives; a third term, or a rename to
        // invoice, would fail it.
        assertEquals(List.of("Invoice", "Tax"), names);
    }

    @Test
    void aBusinessRulesToolBarOpenSpecificationOpensItsProperties() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "BusinessRule"));
        ModelElement2 rule = onEdt(() -> context.getProject().getProjectModel().createElement("BusinessRule", "Pricing"));
        GridPanel panel = openGrid(grid);
        // Selecting the rule and finding the button happen in one onEdt call; the button is found
        // by its tool tip.
        javax.swing.AbstractButton open = onEdt(() -> {
            panel.refresh();
            panel.selectObject(rule.getMetaModelProxy());
            return findButtonByTip(panel, "Open Specification...");
        });
        // Queued, since the properties dialog it opens is waited for from this thread.
        javax.swing.SwingUtilities.invokeLater(open::doClick);
        java.awt.Window properties = app.chooser.OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // The properties dialog is recognised by its title, which carries the rule's name,
                // Pricing.
                if (w instanceof java.awt.Dialog && w.isShowing() && "Properties - Pricing".equals(((java.awt.Dialog) w).getTitle())) {
                    return w;
                }
            }
            return null;
        });
        assertNotNull(properties, "the rule's properties");
        // invokeAndWait disposes the dialog on the event thread and returns once that is done.
        javax.swing.SwingUtilities.invokeAndWait(properties::dispose);
    }

    @Test
    void anActorGridOpensWithoutAGlossaryGridAndItsRowsMenuOffersTheFlags() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Actor"));
        ModelElement2 actor = onEdt(() -> context.getProject().getProjectModel().createElement("Actor", "Clerk"));
        GridPanel panel = openGrid(grid);
        // The grid opens even though the project holds no glossary grid.
        assertNotNull(panel);
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(actor.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> rightClick(panel));
        List<String> items = new ArrayList<>();
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenuItem) {
                items.add(((JMenuItem) item).getText());
            }
        }
        // Abstract, Leaf and Root are the flags offered for the actor; Delete is also among the
        // items.
        for (String expected : new String[] {"Abstract", "Leaf", "Root", "Delete"}) {
            assertTrue(items.contains(expected), expected + " in " + items);
        }
    }

    @Test
    void anActorsGoalsBecomeUseCasesFromTheGridsGenerateButtons() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // the generation is offered where the project keeps a glossary grid
        onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Glossary"));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Actor"));
        // The created element is cast to Actor to reach its goals.
        app.workitem.transit.Actor actor = onEdt(() -> (app.workitem.transit.Actor) context.getProject().getProjectModel().createElement("Actor", "Clerk"));
        onEdt(() -> {
            app.workitem.transit.ActorGoal goal = (app.workitem.transit.ActorGoal) context.getProject().getProjectModel().createElement("ActorGoal");
            // The goal's nickname is set rather than a name, and the generated use case carries
            // it.
            goal.setNickname("Ship order");
            actor.getGoals().add(goal);
            // Opening the grid here is followed by reading the desktop's selected frame as its
            // window, as openGrid also does.
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> find(window, GridPanel.class));
        onEdt(() -> {
            window.setMaximum(true);
            panel.refresh();
            panel.selectObject(actor.getMetaModelProxy());
            return null;
        });
        // the tool bar's Generate Use Case from Actor Goal starts picking the goals (all of the
        // selected actor's), its Generate makes them use cases
        onEdt(() -> {
            findButtonByTip(window, "Generate Use Case from Actor Goal").doClick();
            return null;
        });
        onEdt(() -> {
            findButton(window, "Generate").doClick();
            return null;
        });
        ModelElement2[] useCases = context.getProject().getProjectModel().getElementsByType("UseCase");
        // Exactly one use case, made from the one goal.
        assertEquals(1, useCases.length);
        assertEquals("Ship order", useCases[0].getName());
        // the tool bar is back to its own buttons
        assertTrue(onEdt(() -> findButtonByTip(window, "Generate Use Case from Actor Goal").isShowing()));
    }

    /** Opens the grid in its window and gives the window's grid panel. */
    /** Project > Explorers... with the Model explorer chosen: its tree. */
    private ModelTree showModelTree() throws Exception {
        javax.swing.JMenu project = context.getMainWindow().getJMenuBar().getMenu(0);
        // Queued so this thread is free to wait for the chooser dialog the click opens.
        javax.swing.SwingUtilities.invokeLater(() -> {
            for (int i = 0; i < project.getItemCount(); i++) {
                // Items are matched by component name, not by shown text; getItem gives null for a
                // separator, hence the null check.
                if (project.getItem(i) != null && "Explorers...".equals(project.getItem(i).getName())) {
                    project.getItem(i).doClick();
                }
            }
        });
        // A one-element array lets the waiting lambda hand out the dialog it finds.
        javax.swing.JDialog[] chooser = new javax.swing.JDialog[1];
        app.chooser.OnEdt.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // The loop keeps the last showing JDialog, so with several showing, the chooser
                // must come last in getWindows.
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    chooser[0] = (javax.swing.JDialog) w;
                }
            }
            return chooser[0] != null;
        });
        return onEdt(() -> {
            // Choosing Model and pressing OK makes the main window's Model explorer the one whose
            // tree is returned.
            app.chooser.Components.find(chooser[0], javax.swing.JComboBox.class).setSelectedItem("Model");
            app.chooser.Components.find(chooser[0], javax.swing.JButton.class, "OK").doClick();
            return context.getMainWindow().getModelExplorer().getTree();
        });
    }

    private static TreePath path(ModelTree tree, ModelElement2 element) {
        // depthFirstEnumeration visits nodes in post-order, children before their parent, so if an
        // element had several nodes, the first in post-order is returned.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (java.util.Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            // The element is matched by identity against each ExplorerNode's element.
            if (node.getUserObject() instanceof ExplorerNode && ((ExplorerNode) node.getUserObject()).getElement() == element) {
                return new TreePath(node.getPath());
            }
        }
        throw new AssertionError("no node of " + element.getName());
    }

    /** The labels of the tree's top nodes, as it shows them. */
    private static List<String> labels(ModelTree tree) {
        javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode) tree.getModel().getRoot();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            // convertValueToText renders each node as unselected, collapsed, a leaf and unfocused,
            // giving the text the tree shows for it.
            labels.add(tree.convertValueToText(root.getChildAt(i), false, false, true, i, false));
        }
        return labels;
    }

    /** The nodes named Order the tree shows, once the events have run. */
    private static long orders(ModelTree tree) throws Exception {
        onEdt(() -> null);
        // Only the root's direct children are counted, as labels gives them.
        return onEdt(() -> labels(tree).stream().filter("Order"::equals).count());
    }

    /** The right mouse button on the element's node of the tree: the menu still showing once the events have run. */
    private static JPopupMenu rightClick(ModelTree tree, ModelElement2 element) throws Exception {
        // The node is scrolled into view first, so getPathBounds gives a point inside the visible
        // tree.
        onEdt(() -> {
            TreePath path = path(tree, element);
            tree.scrollPathToVisible(path);
            Rectangle at = tree.getPathBounds(path);
            // A press of BUTTON3 with popupTrigger true, two pixels inside the node's bounds;
            // isPopupTrigger then answers true for it on any platform.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, at.x + 2, at.y + 2, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        // The sleep and the empty onEdt let the work started by the press finish before the menu
        // selection is read.
        Thread.sleep(300);
        onEdt(() -> null);
        return onEdt(() -> {
            MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
            // Unlike the grid's rightClick, this leaves the menu showing, and gives null when the
            // path holds no showing popup.
            return shown.length > 0 && shown[0] instanceof JPopupMenu && ((JPopupMenu) shown[0]).isShowing() ? (JPopupMenu) shown[0] : null;
        });
    }

    /** The right mouse button on the grid's selected row: the row's context menu (app.filter.TableMouseHandler). */
    static JPopupMenu rightClick(GridPanel panel) {
        JTable table = panel.getTable();
        // Presses at column 0 of the selected row, so a row must be selected first, as each caller
        // does with selectObject.
        Rectangle at = table.getCellRect(table.getSelectedRow(), 0, true);
        // The same right-button press with popupTrigger true as on the tree.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, at.x + 2, at.y + 2, 1, true, MouseEvent.BUTTON3));
        return shownMenu();
    }

    /** The popup menu shown, closed again (its items still act when clicked); null for none. */
    private static JPopupMenu shownMenu() {
        MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
        MenuSelectionManager.defaultManager().clearSelectedPath();
        return shown.length > 0 && shown[0] instanceof JPopupMenu ? (JPopupMenu) shown[0] : null;
    }

    private GridPanel openGrid(ModelGrid grid) throws Exception {
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        // The selected frame, read after the open, is taken as the grid's window.
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        return onEdt(() -> find(window, GridPanel.class));
    }

    /** The menu's item of the text, or null. */
    private static JMenuItem menuItem(JPopupMenu menu, String text) {
        // Keeps the last match among the menu's direct components; items inside submenus are not
        // searched.
        JMenuItem found = null;
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                found = (JMenuItem) item;
            }
        }
        return found;
    }

    private static javax.swing.AbstractButton findButtonByTip(java.awt.Container container, String tip) {
        // Depth-first over the containment tree, returning the first AbstractButton in pre-order
        // whose tool tip equals the text, or null if none.
        for (Component child : container.getComponents()) {
            if (child instanceof javax.swing.AbstractButton && tip.equals(((javax.swing.AbstractButton) child).getToolTipText())) {
                return (javax.swing.AbstractButton) child;
            }
            if (child instanceof java.awt.Container) {
                javax.swing.AbstractButton found = findButtonByTip((java.awt.Container) child, tip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static javax.swing.JDialog waitForDialog() throws InterruptedException {
        return app.chooser.OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // Returns the first showing JDialog in Window.getWindows order, or null while none
                // is showing.
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    return (javax.swing.JDialog) w;
                }
            }
            return null;
        });
    }

    private static javax.swing.JButton findButton(java.awt.Container container, String text) {
        // Works like findButtonByTip, but only for JButtons, matched by their text.
        for (Component child : container.getComponents()) {
            if (child instanceof javax.swing.JButton && text.equals(((javax.swing.JButton) child).getText())) {
                return (javax.swing.JButton) child;
            }
            if (child instanceof java.awt.Container) {
                javax.swing.JButton found = findButton((java.awt.Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The elements of the type that are not deleted. */
    private static long live(ProjectContext context, String type) {
        return java.util.Arrays.stream(context.getProject().getProjectModel().getElementsByType(type))
                .filter(e -> !e.isDeleted()).count();
    }

    private static <T> T find(Component component, Class<T> type) {
        // The component itself is tested before its children, so a match at the top is returned at
        // once; otherwise the first match in pre-order, or null.
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof java.awt.Container) {
            for (Component child : ((java.awt.Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The project's data stays open after a diagram's Create RACI Diagram (which opens and closes
     * a session on it): a grid opened afterwards from the Model tree lists the project's use case.
     */
    @Test
    void aGridOpenedAfterARaciDiagramListsTheElements() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        app.project.Project project = context.getProject();
        ModelElement2 useCase = onEdt(() -> {
            // The diagram made here is the one whose editor, in the selected frame, is used below;
            // its lane carries a BPLane model element named Sales.
            app.diagram.DiagramElement diagram = (app.diagram.DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Order", false, true);
            app.diagram.ChildElement lane = (app.diagram.ChildElement) diagram.createShape("BPLane");
            lane.setModelElement(project.getProjectModel().createModelElement("BPLane", null, "Sales", false));
            diagram.addElement(lane);
            return project.getProjectModel().createElement("UseCase", "Checkout");
        });
        onEdt(() -> {
            // The item is taken from the component popup menu of the diagram editor in the
            // selected frame.
            JPopupMenu surface = find(context.getMainWindow().getDesktop().getSelectedFrame(), app.priromex.DiagramEditor.class).getComponentPopupMenu();
            for (Component item : surface.getComponents()) {
                if (item instanceof JMenuItem && "Create RACI Diagram".equals(((JMenuItem) item).getText())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });
        // A single ChartDiagram means the RACI diagram was made.
        assertEquals(1, onEdt(() -> project.getDiagramSet().getDiagramsOfType("ChartDiagram").length));
        ModelTree tree = showModelTree();
        assertNotNull(rightClick(tree, useCase));
        GridPanel panel = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class));
        // The grid's rows may fill in after it opens, so the test waits for one before counting.
        app.chooser.OnEdt.waitFor(() -> panel.getTable().getRowCount() > 0);
        assertEquals(1, (int) onEdt(() -> panel.getTable().getRowCount()), "the grid lists the use case");
        // its New Use Case button shows an icon (the new-element one, the build holding none of the type)
        boolean drawn = onEdt(() -> {
            // The icon is painted into an image of its own size; BufferedImage needs a positive
            // width and height.
            javax.swing.Icon icon = findButtonByTip(panel, "New Use Case (Insert)").getIcon();
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(icon.getIconWidth(), icon.getIconHeight(), java.awt.image.BufferedImage.TYPE_INT_ARGB);
            icon.paintIcon(panel, image.getGraphics(), 0, 0);
            // A fresh TYPE_INT_ARGB image is all zeros, so any pixel that is not 0 was painted;
            // even opaque black, 0xFF000000, counts.
            for (int p : image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())) {
                if (p != 0) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(drawn, "the New button is not blank");
    }
}
