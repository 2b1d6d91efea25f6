/*
 * Drives DeliverablePanel inside a visible frame, much as a user would. It checks the
 * Documentation Repository button and Create Deliverable, then the Open, Rename and Delete entries
 * of a tile's popup menu. The deliverable helper builds a deliverable as the panel expects to find
 * it; click fires a popup trigger on a tile and presses an entry; answer starts a background
 * thread that fills and confirms the next option pane. The frame is built on the event thread and
 * disposed there after each test.
 */
package app.export;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.DeliverableDiagram;
import app.diagram.Diagram;
import app.diagram.DocumentationCabinetElement;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;

/**
 * The deliverables panel of a process: a tile per deliverable; Create Deliverable adds one; a
 * tile's menu opens the deliverable's own diagram (made once, then reused), renames the
 * deliverable with its diagram and deletes both.
 */
class DeliverablePanelTest {

    /**
     * Set inside the event-thread lambda so that close can dispose it, and still null if the test
     * fails before the frame is built.
     */
    private JFrame frame;

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            if (frame != null) {
                frame.dispose();
            }
            return null;
        });
    }

    @Test
    void tilesOfAProcesssDeliverablesAreCreatedOpenedRenamedAndDeleted() throws Exception {
        Project project = new Project();
        ArchitectureElement process = (ArchitectureElement) project.getProjectModel().createElement("EnterpriseArchitecture");
        // Charter exists before the panel is built, so the panel lists it from the start.
        ArtifactDocument charter = deliverable(process, "Charter");
        DeliverablePanel panel = onEdt(() -> {
            DeliverablePanel p = new DeliverablePanel(process);
            frame = new JFrame();
            frame.add(p);
            frame.setSize(600, 400);
            frame.setVisible(true);
            return p;
        });
        assertArrayEquals(new ArtifactDocument[] { charter }, panel.getDeliverables());

        // Documentation Repository opens the process's documentation cabinet, made once.
        onEdt(() -> {
            find(panel, JButton.class, "Documentation Repository").doClick();
            return null;
        });
        Diagram cabinet = project.getDiagramSet().getActiveDiagram();
        assertTrue(cabinet instanceof DocumentationCabinetElement);
        // The cabinet diagram takes the process's id, which is how the second click finds it again
        // instead of making a second cabinet.
        assertSame(cabinet, project.getDiagramSet().findById(process.getId()));
        onEdt(() -> {
            find(panel, JButton.class, "Documentation Repository").doClick();
            return null;
        });
        assertEquals(1, project.getDiagramSet().getDiagramsOfType(DocumentationCabinetElement.DIAGRAM_TYPE_NAME).length);

        // answer is started before the click because the click blocks on the modal input pane
        // until the waiting thread fills in "Roadmap" and presses OK.
        answer("Roadmap", "OK");
        onEdt(() -> {
            find(panel, JButton.class, "Create Deliverable").doClick();
            return null;
        });
        ArtifactDocument[] deliverables = panel.getDeliverables();
        assertEquals(2, deliverables.length);
        // The new deliverable is appended after Charter and owned by the process.
        ArtifactDocument roadmap = deliverables[1];
        assertEquals("Roadmap", roadmap.getName());
        assertSame(process, roadmap.getOwner());

        // Open from the tile's menu: the deliverable's diagram is made, kept and opened.
        click(panel, roadmap, "Open");
        Diagram opened = project.getDiagramSet().getActiveDiagram();
        assertTrue(opened instanceof DeliverableDiagram);
        assertTrue(((DeliverableDiagram) opened).isAttached());
        // The deliverable stores its diagram's id. After the diagram set is cleared, Open again
        // activates that same diagram instead of making a new one.
        assertEquals(opened.getId(), roadmap.getDiagramId());
        project.getDiagramSet().clear();
        click(panel, roadmap, "Open");
        assertSame(opened, project.getDiagramSet().getActiveDiagram());

        // Rename updates the nickname on both the deliverable and its diagram.
        answer("Road map 2027", "OK");
        click(panel, roadmap, "Rename");
        assertEquals("Road map 2027", roadmap.getNickname());
        assertEquals("Road map 2027", ((DeliverableDiagram) opened).getNickname());

        // The text is null because the delete confirmation has no text field. Yes deletes the
        // deliverable and its diagram and leaves Charter in place.
        answer(null, "Yes");
        click(panel, roadmap, "Delete");
        assertTrue(roadmap.isDeleted());
        assertNull(project.getDiagramSet().findDiagram(opened.getId()));
        assertArrayEquals(new ArtifactDocument[] { charter }, panel.getDeliverables());
        assertFalse(charter.isDeleted());
    }

    private static ArtifactDocument deliverable(ArchitectureElement process, String name) {
        // The deliverable is created as the process's child, added to its deliverable collection
        // and given the process as owner, which is where the panel looks.
        ArtifactDocument deliverable = (ArtifactDocument) process.createChild("EADeliverable", name);
        process.getDeliverableCollection(true).addMetaModelElement(deliverable);
        deliverable.setOwner(process);
        return deliverable;
    }

    /** Opens the tile's menu (a popup-trigger press on it) and clicks the entry. */
    private static void click(DeliverablePanel panel, ArtifactDocument deliverable, String entry) throws Exception {
        // The tile is matched by identity, and the last match wins. The press carries popupTrigger
        // true, so the tile opens its menu without a real right-click.
        onEdt(() -> {
            DeliverableItem tile = null;
            for (Component c : panel.getItemContainer().getComponents()) {
                if (c instanceof DeliverableItem && ((DeliverableItem) c).getDeliverable() == deliverable) {
                    tile = (DeliverableItem) c;
                }
            }
            tile.dispatchEvent(new MouseEvent(tile, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true));
            // The popup may appear in its own window or inside the frame's layered pane. Showing
            // windows are searched first, then the layered pane.
            for (Window w : Window.getWindows()) {
                JPopupMenu menu = w.isShowing() && w instanceof javax.swing.RootPaneContainer ? find(((javax.swing.RootPaneContainer) w).getContentPane(), JPopupMenu.class) : null;
                if (menu != null) {
                    clickEntry(menu, entry);
                    return null;
                }
            }
            JPopupMenu menu = find(panel.getRootPane().getLayeredPane(), JPopupMenu.class);
            clickEntry(menu, entry);
            return null;
        });
    }

    private static void clickEntry(JPopupMenu menu, String entry) {
        // The menu is hidden before the click so that it does not stay open over the dialog the
        // entry may show. Every item with the entry's text is clicked.
        menu.setVisible(false);
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && entry.equals(((JMenuItem) c).getText())) {
                ((JMenuItem) c).doClick();
            }
        }
    }

    /** A user who types the text (if any) into the next option pane shown and presses the button. */
    private static void answer(String text, String button) {
        // Daemon thread, so a pane that never appears cannot keep the JVM alive. If shown finds no
        // dialog, nothing is clicked.
        Thread user = new Thread(() -> {
            Window w = app.chooser.OnEdt.shown(() -> {
                for (Window shown : Window.getWindows()) {
                    if (shown instanceof JDialog && shown.isShowing() && find(shown, JOptionPane.class) != null) {
                        return shown;
                    }
                }
                return null;
            });
            if (w != null) {
                SwingUtilities.invokeLater(() -> {
                    if (text != null) {
                        find(w, JTextField.class).setText(text);
                    }
                    find(w, JButton.class, button).doClick();
                });
            }
        });
        user.setDaemon(true);
        user.start();
    }
}
