/*
 * Walks through what a user does with a shape placed from a diagram window's palette. The tests
 * rename the shape from its menu and then find that name on the shape, in the name strip, in the
 * Model explorer, in the grid and in the Delete question. They also undo and redo placement and
 * renames, start a new project, and use a shape on a work item's diagram artifact. open starts the
 * workbench, opens a new diagram and stores its editor in surface; place then sends mouse events
 * straight to the palette's and the surface's listeners and returns the new figure. all walks a
 * component tree, captionInk paints a figure into an image and counts its dark pixels, and
 * popupItem and answer find and answer popups and dialogs.
 */
package app.diagram.actions;

import static app.chooser.OnEdt.onEdt;
import static app.diagram.actions.DiagramActionsTest.button;
import static app.diagram.actions.DiagramActionsTest.findComponent;
import static app.diagram.actions.DiagramActionsTest.item;
import static app.diagram.actions.DiagramActionsTest.openMenu;
import static app.diagram.actions.DiagramActionsTest.shownDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.startup.Workbench;

/**
 * A shape placed from a diagram window's palette, as a user works with it: renamed from its menu,
 * the shape and the Model explorer show the name given.
 */
class PlacedShapeJobTest {

    /**
     * Set by open or by the work item test; close disposes its main window.
     */
    private ProjectContext context;
    /**
     * The editor that place clicks into; open sets it, and the work item test sets it by hand to
     * the editor of the artifact's diagram.
     */
    private DiagramEditor surface;

    @AfterEach
    void close() throws Exception {
        // Clears application state so that one test's workbench does not carry over into the next.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /** Opens a new diagram of the type in the workbench; its window's surface. */
    private DiagramElement open(String diagramType) throws Exception {
        // Each call starts a new workbench, so each test calls open at most once.
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement diagram = onEdt(() -> {
            // The diagram is always named Landscape, whatever its type.
            DiagramElement d = (DiagramElement) diagrams.createDiagram(diagramType, "Landscape", false, false);
            diagrams.openDiagram(d);
            return d;
        });
        // The diagram just opened sits in the selected frame, whose content pane holds its editor.
        surface = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), DiagramEditor.class));
        return diagram;
    }

    /** Clicks the palette's item of the type, then the surface at 120, 80; the figure placed. */
    private SelectedShape place(DiagramElement diagram, String type) throws Exception {
        // The child count before placing; the placement counts as successful only if this count
        // rises by exactly one.
        int before = diagram.getChildElements().length;
        onEdt(() -> {
            JToggleButton tool = null;
            // Searches toggle buttons anywhere in the internal frame around the editor, comparing
            // each button's name (not its text) with the type; the last match wins, and with no
            // match tool stays null.
            for (JToggleButton b : all(SwingUtilities.getAncestorOfClass(javax.swing.JInternalFrame.class, surface), JToggleButton.class)) {
                tool = type.equals(b.getName()) ? b : tool;
            }
            // The listeners are called directly with a button-1 click at 3, 3 instead of the event
            // being posted, so the tool is picked within this single onEdt call.
            for (java.awt.event.MouseListener l : tool.getMouseListeners()) {
                l.mouseClicked(new MouseEvent(tool, MouseEvent.MOUSE_CLICKED, 0L, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        onEdt(() -> {
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                // A press at 120, 80 on the surface places a shape with the picked tool; like the
                // tool click, it goes straight to the listeners.
                l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0L, 0, 120, 80, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        // The new child sits at index before, the end of the array; when the count did not rise by
        // exactly one, null is returned instead of a figure.
        return onEdt(() -> diagram.getChildElements().length == before + 1
                ? surface.figureOf(diagram.getChildElements()[before]) : null);
    }

    /**
     * Searches the container tree depth first, testing each component before its own children; the
     * root itself is never tested, and a match that is itself a container is still searched.
     */
    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (java.awt.Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /** The dark pixels the figure paints in its left part, where its caption goes (the type's icon is top right). */
    private static int captionInk(SelectedShape figure) throws Exception {
        return onEdt(() -> {
            // Paints the figure onto a white RGB image of its own size, so any dark pixel must
            // come from the figure.
            BufferedImage image = new BufferedImage(figure.getWidth(), figure.getHeight(), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            figure.paint(g);
            g.dispose();
            int ink = 0;
            // Counts pixels whose low (blue) byte is below 100, over columns 5 up to half the
            // width and rows 12 up to 8 short of the height; for an 80 by 40 figure that is x 5 to
            // 39 and y 12 to 31, which leaves out the right half and the edges.
            for (int x = 5; x < figure.getWidth() / 2; x++) {
                for (int y = 12; y < figure.getHeight() - 8; y++) {
                    ink += (image.getRGB(x, y) & 0xff) < 100 ? 1 : 0;
                }
            }
            return ink;
        });
    }

    /** Rename... writes the name the element is shown under; the shape and the Model explorer show it. */
    @Test
    void aShapeRenamedFromItsMenuShowsTheNameOnTheDiagramAndInTheModelExplorer() throws Exception {
        DiagramElement diagram = open("AlvoTorDiagram");
        SelectedShape gap = place(diagram, "AlvoTorGap");
        // Unnamed, the new shape draws no ink in the caption area.
        assertEquals(0, captionInk(gap));
        // Selected, the nameless shape is named in the main window's strip as the Model explorer names it
        JPopupMenu menu = openMenu(gap);
        // While the shape has no name, the strip's label shows the type's display name followed by
        // the type in brackets.
        assertTrue(onEdt(() -> all(context.getMainWindow(), javax.swing.JLabel.class).stream()
                .anyMatch(l -> "Alvo Tor Gap (AlvoTorGap)".equals(l.getText()))));
        // Rename... shows a modal prompt that would block the test thread, so its click is queued
        // with invokeLater.
        SwingUtilities.invokeLater(item(menu, "Rename...")::doClick);
        Container prompt = shownDialog(javax.swing.JOptionPane.class);
        onEdt(() -> {
            ((JTextField) findComponent(prompt, JTextField.class)).setText("Web server");
            button(prompt, "OK").doClick();
            return null;
        });
        // Ink in the caption area shows that the shape now paints the given name.
        assertTrue(captionInk(gap) > 0);
        // the main window's name strip follows (without selecting it again)
        assertTrue(onEdt(() -> all(context.getMainWindow(), javax.swing.JLabel.class).stream()
                .anyMatch(l -> "Web server (AlvoTorGap)".equals(l.getText()))));

        // Explorers... is taken from the menu bar's first menu; its option dialog is accepted with
        // OK, and then the Model explorer's tree is read row by row.
        JMenuItem explorers = onEdt(() -> item(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), "Explorers..."));
        SwingUtilities.invokeLater(explorers::doClick);
        Container chooser = shownDialog(javax.swing.JOptionPane.class);
        onEdt(() -> {
            button(chooser, "OK").doClick();
            return null;
        });
        List<String> labels = onEdt(() -> {
            List<String> rows = new ArrayList<>();
            javax.swing.JTree tree = ((app.projects.MainWindow) context.getMainWindow()).getModelExplorer().getTree();
            // Only the rows currently shown are read, each as the string of its last path node.
            for (int r = 0; r < tree.getRowCount(); r++) {
                rows.add(String.valueOf(tree.getPathForRow(r).getLastPathComponent()));
            }
            return rows;
        });
        assertTrue(labels.contains("Web server"), labels.toString());

        // With the original names shown, the name given is the element's name: its
        // grid row (opened by a right click on its explorer row) and the Delete question name it so
        javax.swing.JTree tree = onEdt(() -> ((app.projects.MainWindow) context.getMainWindow()).getModelExplorer().getTree());
        onEdt(() -> {
            // Sends a button-3 press, marked as a popup trigger, to a point just inside the Web
            // server row.
            java.awt.Rectangle at = tree.getRowBounds(labels.indexOf("Web server"));
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0L, 0, at.x + 2, at.y + 2, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        // A fixed pause lets the popup and the grid frame appear before they are looked up.
        Thread.sleep(300);
        // The popup is taken as the first element of the menu selection path, so it has to be the
        // only menu open.
        JMenuItem delete = onEdt(() -> item((javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0], "Delete"));
        app.filter.GridPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), app.filter.GridPanel.class));
        javax.swing.JTable grid = panel.getTable();
        // The model's name column index is converted to a view index, because the grid may show
        // its columns in another order.
        int name = onEdt(() -> grid.convertColumnIndexToView(panel.getTableModel().getNameColumn()));
        assertEquals("Web server", onEdt(() -> grid.getValueAt(0, name)));
        SwingUtilities.invokeLater(delete::doClick);
        // Delete asks its question through a dialog holding a label; Cancel keeps the element for
        // the grid edit below.
        Container question = shownDialog(javax.swing.JLabel.class);
        assertEquals("Are you sure you want to delete \"Web server\"?", onEdt(() -> ((javax.swing.JLabel) question).getText()));
        onEdt(() -> {
            button(SwingUtilities.getRootPane(question), "Cancel").doClick();
            return null;
        });
        // a name typed in the grid is the one the shape shows
        onEdt(() -> {
            // Starts editing the name cell, types into its text editor and commits;
            // stopCellEditing's result is returned only so that the lambda has a value.
            grid.editCellAt(0, name);
            ((javax.swing.text.JTextComponent) grid.getEditorComponent()).setText("Web front");
            return grid.getCellEditor().stopCellEditing();
        });
        // The name typed in the grid reaches the element as its nickname.
        assertEquals("Web front", onEdt(() -> gap.getModelElement().getNickname()));
        // Edit > Undo puts back the name before the grid's edit, then before Rename...; Redo both again
        JMenuItem undo = Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        JMenuItem redo = Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Y);
        List<String> names = new ArrayList<>();
        // Each step reads the item's text before clicking and the element's name after it, going
        // Undo, Undo, Redo, Redo. Undoing the grid edit leaves Web server, undoing the rename
        // leaves no name (null), and each Redo brings the names back in order.
        for (JMenuItem edit : List.of(undo, undo, redo, redo)) {
            names.add(onEdt(() -> {
                String label = edit.getText();
                edit.doClick();
                return label + ": " + gap.getModelElement().getName();
            }));
        }
        assertEquals(List.of("Undo Change Name: Web server", "Undo Rename: null", "Redo Rename: Web server", "Redo Change Name: Web front"), names);
    }

    /** A shape placed from the palette is one edit; Undo takes it and its element off, Redo puts them back. */
    @Test
    void aShapePlacedFromThePaletteIsUndoneAndRedone() throws Exception {
        DiagramElement diagram = open("AlvoTorDiagram");
        SelectedShape gap = place(diagram, "AlvoTorGap");
        app.workitem.transit.ModelElement2 element = gap.getModelElement();
        JMenuItem undo = Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        // The placement is on the history under the name Create Shape.
        assertEquals("Undo Create Shape", onEdt(undo::getText));
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(0, onEdt(() -> diagram.getChildElements().length));
        // Undo marks the element as deleted, not only the shape removed, and the editor drops its
        // figure.
        assertTrue(onEdt(() -> ((app.workitem.transit.TicketedElement) element).isDeleted()));
        assertEquals(null, onEdt(() -> surface.figureOf(gap.getChildElement())));
        onEdt(() -> {
            Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Y).doClick();
            return null;
        });
        // Redo brings back the same child element object, not a new one, no longer deleted and
        // with a figure again.
        assertEquals(List.of(gap.getChildElement()), onEdt(() -> List.of(diagram.getChildElements())));
        assertEquals(false, onEdt(() -> ((app.workitem.transit.TicketedElement) element).isDeleted()));
        assertTrue(onEdt(() -> surface.figureOf(gap.getChildElement()) != null));
    }

    /** Project > New starts the edit history afresh: Edit offers nothing of the closed project to undo. */
    @Test
    void projectNewLeavesNothingOfTheClosedProjectToUndo() throws Exception {
        DiagramElement diagram = open("AlvoTorDiagram");
        place(diagram, "AlvoTorGap");
        JMenuItem undo = Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        assertEquals("Undo Create Shape", onEdt(undo::getText));
        // The project before New is kept so that an identity check below can tell when New has
        // replaced it.
        app.project.Project closed = onEdt(context::getProject);
        JMenuItem newProject = onEdt(() -> item(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), "New"));
        SwingUtilities.invokeLater(newProject::doClick);
        Container question = shownDialog(javax.swing.JOptionPane.class);
        onEdt(() -> {
            // Answers No to the question New asks; the test then waits until the context holds a
            // different project.
            button(question, "No").doClick();
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> context.getProject() != closed);
        // With the history cleared, the item reads plain Undo and is disabled.
        assertEquals("Undo", onEdt(undo::getText));
        assertEquals(false, onEdt(undo::isEnabled));
    }

    /**
     * On a work item's diagram artifact (Project > Work Items, Create Work Item, the
     * card's Add Artifact > Diagram), a shape keeps its own menu, Details... added, also once the
     * diagram is opened again.
     */
    @Test
    void aShapeOnAWorkItemsDiagramKeepsItsMenuWithDetailsWhenOpenedAgain() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            // Work Items is in the first menu; it opens a frame, which becomes the selected one.
            item(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), "Work Items").doClick();
            return null;
        });
        javax.swing.JInternalFrame items = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        onEdt(() -> {
            // The first button found in the work items frame opens a popup, whose Create Work Item
            // entry is then answered with a name.
            Components.find(items.getContentPane(), javax.swing.JButton.class).doClick();
            return null;
        });
        answer(popupItem("Create Work Item"), "Design review");
        onEdt(() -> {
            java.awt.Component card = Components.find(items.getContentPane(), app.export.ActivityCard.class);
            // A press and a release with click count 2 are dispatched to the card; afterwards the
            // selected frame is taken as the step window.
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
            return null;
        });
        javax.swing.JInternalFrame step = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        onEdt(() -> {
            Components.find(step, javax.swing.AbstractButton.class, "Add Artifact").doClick();
            return null;
        });
        SwingUtilities.invokeLater(popupItem("Diagram")::doClick);
        Container types = shownDialog(javax.swing.JList.class);
        onEdt(() -> {
            javax.swing.JList list = (javax.swing.JList) types;
            for (int i = 0; i < list.getModel().getSize(); i++) {
                // Entries are matched by the text their renderer shows, so each list item is
                // rendered in turn instead of being compared as a value.
                java.awt.Component shown = ((javax.swing.ListCellRenderer) list.getCellRenderer()).getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
                if ("AlvoTor Diagram".equals(((javax.swing.JLabel) shown).getText())) {
                    list.setSelectedIndex(i);
                }
            }
            return null;
        });
        // OK on the type list leads to a name prompt, which is answered Landscape.
        answer(button(SwingUtilities.getRootPane(types), "OK"), "Landscape");
        // the step window turned to performing (its Composer): the artifact's button opens its diagram
        Components.clickPager(onEdt(() -> Components.find(step, app.pager.Paginator.class)), "backBounds", 0);
        onEdt(() -> {
            Components.find(step, javax.swing.AbstractButton.class, "Landscape").doClick();
            return null;
        });
        // The diagram opened by the artifact's button is the active one; open is not used in this
        // test, so surface is set by hand before place.
        DiagramElement diagram = onEdt(() -> (DiagramElement) context.getProject().getDiagramSet().getActiveDiagram());
        assertEquals("Landscape", onEdt(diagram::getName));
        surface = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), DiagramEditor.class));
        SelectedShape gap = place(diagram, "AlvoTorGap");
        javax.swing.JPopupMenu placed = openMenu(gap);
        assertTrue(onEdt(() -> item(placed, "Rename...") != null && item(placed, "Details...") != null));
        onEdt(() -> {
            // Clears the open menu, then closes the diagram frame through its default close
            // action, so the next click has to open the diagram anew.
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            context.getMainWindow().getDesktop().getSelectedFrame().doDefaultCloseAction();
            return null;
        });
        // opened again from the artifact's button in the step window
        onEdt(() -> {
            Components.find(step, javax.swing.AbstractButton.class, "Landscape").doClick();
            return null;
        });
        DiagramEditor reopened = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), DiagramEditor.class));
        // The reopened editor holds a new figure for the same first child element.
        SelectedShape shown = onEdt(() -> reopened.figureOf(diagram.getChildElements()[0]));
        javax.swing.JPopupMenu menu = openMenu(shown);
        assertTrue(onEdt(() -> item(menu, "Rename...") != null && item(menu, "Delete") != null && item(menu, "Details...") != null));
    }

    /** The entry of the popup menu showing, once the events have run. */
    private static JMenuItem popupItem(String text) throws Exception {
        return onEdt(() -> {
            // Searches the popup menus of showing windows, skipping hidden windows and hidden
            // menus; the first entry with exactly this text is returned, and if none is found the
            // test fails.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                for (javax.swing.JPopupMenu menu : w.isShowing() ? all(w, javax.swing.JPopupMenu.class) : List.<javax.swing.JPopupMenu>of()) {
                    for (JMenuItem entry : all(menu, JMenuItem.class)) {
                        if (text.equals(entry.getText()) && menu.isShowing()) {
                            return entry;
                        }
                    }
                }
            }
            throw new AssertionError("no menu entry " + text);
        });
    }

    /** Clicks the entry or button, names what its dialog asks for and presses OK; then closes the notices that follow. */
    private static void answer(javax.swing.AbstractButton opener, String name) throws Exception {
        SwingUtilities.invokeLater(opener::doClick);
        // The dialog is found by its text field, which receives the name before OK is pressed on
        // its root pane.
        Container asked = shownDialog(JTextField.class);
        onEdt(() -> {
            ((JTextField) asked).setText(name);
            button(SwingUtilities.getRootPane(asked), "OK").doClick();
            return null;
        });
        // For about half a second (five polls of 100 ms), OK is pressed in any showing dialog
        // titled Message, so notices raised by the action do not block later steps.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            onEdt(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w.isShowing() && w instanceof javax.swing.JDialog && "Message".equals(((javax.swing.JDialog) w).getTitle())) {
                        button((Container) w, "OK").doClick();
                    }
                }
                return null;
            });
        }
    }
}
