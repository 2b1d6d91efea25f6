package app.arrow;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.DiagramHolder;
import app.diagram.FishboneDocument;
import app.startup.Workbench;
import app.undo.UndoTransaction;
import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.FishboneCauseModel;

/**
 * A fishbone diagram opened from the workbench shows its problem, its categories' bones and their
 * causes; a category and a cause added from the page's and the bone's menus are model elements
 * of the diagram and go with Edit > Undo; Ctrl+wheel zooms the page. Causes and categories are
 * named in place by typing, stay on the page, and a rename in Settings... titles the window.
 */
class FishboneWindowTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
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

    private Robot robot;

    /**
     * Starts the workbench with its window in the screen's corner, moved off it first: on an X server
     * with no window manager the toolkit may take the window for placed where it is not, and would
     * send no move, so the mouse would miss.
     */
    private void startInTheCorner() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            context.getMainWindow().setLocation(1, 1);
            context.getMainWindow().setLocation(0, 0);
            return null;
        });
    }

    /** Clicks (button 1 or 3) at x, y of the component as the mouse does, then lets the events run. */
    private void click(Component c, int x, int y, int button, int count) throws Exception {
        Point p = onEdt(() -> {
            Point q = new Point(x, y);
            SwingUtilities.convertPointToScreen(q, c);
            return q;
        });
        robot.mouseMove(p.x, p.y);
        int mask = button == 3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        for (int i = 0; i < count; i++) {
            robot.mousePress(mask);
            robot.mouseRelease(mask);
        }
        robot.waitForIdle();
        onEdt(() -> null);
    }

    /** The showing button or menu item of that text, waited for on the event thread. */
    private AbstractButton shown(String text) throws Exception {
        return app.chooser.OnEdt.shown(() -> showing(text));
    }

    /** The showing button or menu item of that text, else null; on the event thread. */
    private static AbstractButton showing(String text) {
        for (Window w : Window.getWindows()) {
            for (AbstractButton b : all(w, AbstractButton.class)) {
                if (text.equals(b.getText()) && b.isShowing()) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Project > New Cause and Effect Diagram with the mouse. On a busy X server the first press can
     * come before the new main window is placed, and the menu does not open: it is pressed again
     * until its item shows (five times at most).
     */
    private void newCauseAndEffectDiagram() throws Exception {
        for (int i = 0; i < 5; i++) {
            click(context.getMainWindow().getJMenuBar().getMenu(0), 10, 5, 1, 1);
            for (int j = 0; j < 40; j++) {
                AbstractButton item = onEdt(() -> showing("New Cause and Effect Diagram"));
                if (item != null) {
                    click(item, 5, 5, 1, 1);
                    return;
                }
                Thread.sleep(50);
            }
        }
        throw new AssertionError("the Project menu did not open");
    }

    /** Types the text on the keyboard (a new line by Enter). */
    private void type(String text) throws Exception {
        for (char ch : text.toCharArray()) {
            int code = KeyEvent.getExtendedKeyCodeForChar(Character.toLowerCase(ch));
            if (Character.isUpperCase(ch)) {
                robot.keyPress(KeyEvent.VK_SHIFT);
            }
            robot.keyPress(code);
            robot.keyRelease(code);
            if (Character.isUpperCase(ch)) {
                robot.keyRelease(KeyEvent.VK_SHIFT);
            }
        }
        robot.waitForIdle();
        onEdt(() -> null);
    }

    private Rectangle onPage(Component c, PageArea page) throws Exception {
        return onEdt(() -> SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), page));
    }

    @Test
    void causesAndCategoriesAreNamedInPlaceStayOnThePageAndSettingsRetitlesTheWindow() throws Exception {
        robot = new Robot();
        robot.setAutoDelay(20);
        startInTheCorner();
        newCauseAndEffectDiagram();
        JInternalFrame frame = context.getMainWindow().getDesktop().getSelectedFrame();
        PageArea page = all(frame.getContentPane(), PageArea.class).get(0);
        click(page, 10, 10, 3, 1);
        click(shown("Add Category"), 5, 5, 1, 1);
        FishboneComponent bone = page.getCategoryViews().get(0);
        for (String name : new String[] {"Machine wear", "Old tools"}) {
            click(bone.headerLabel, 10, 10, 3, 1);
            click(shown("Add Primary Cause"), 5, 5, 1, 1);
            type(name + "\n");
        }
        List<CauseView> causes = bone.getItems(0);
        assertEquals("Machine wear", causes.get(0).getModel().getNickname());
        assertEquals("Old tools", causes.get(1).getModel().getNickname());
        // both causes, their names whole, lie on the page, one below the other
        Rectangle area = new Rectangle(page.getSize());
        for (CauseView cause : causes) {
            Rectangle name = onPage(cause.topConnector, page);
            assertTrue(area.contains(name) && onPage(cause, page).contains(name), name + " on " + area);
        }
        assertTrue(onPage(causes.get(0), page).getMaxY() <= onPage(causes.get(1), page).getY());

        // a double click on the category's label opens its name; what is typed renames it
        click(bone.headerLabel, 10, 10, 1, 2);
        assertTrue(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof NameEditor);
        type(" parts\n");
        assertEquals("Category parts", bone.getModel().getNickname());

        // Settings... renames the diagram, and the window's title follows
        click(shown("Settings..."), 5, 5, 1, 1);
        Window dialog = SwingUtilities.getWindowAncestor(shown("OK"));
        javax.swing.JTextField field = onEdt(() -> all(dialog, javax.swing.JTextField.class).get(0));
        click(field, 5, 5, 1, 1);
        robot.keyPress(KeyEvent.VK_END);
        robot.keyRelease(KeyEvent.VK_END);
        type(" late");
        click(shown("OK"), 5, 5, 1, 1);
        assertEquals("Cause and Effect Diagram1 late", frame.getTitle());
    }

    /**
     * After a zoom and the window's Maximize, the floating Zoom In, Zoom Out and Settings... stay
     * drawn in the top right of the page, the mouse away from them.
     */
    @Test
    void theFloatingControlsStayDrawnInTheTopRightAfterAZoomAndAMaximize() throws Exception {
        robot = new Robot();
        startInTheCorner();
        onEdt(() -> {
            context.getMainWindow().setSize(1300, 840); // wider than the diagram window's 720
            return null;
        });
        newCauseAndEffectDiagram();
        click(shown("Zoom In"), 5, 5, 1, 1);
        JInternalFrame frame = context.getMainWindow().getDesktop().getSelectedFrame();
        AbstractButton maximize = onEdt(() -> {
            for (AbstractButton b : all(frame, AbstractButton.class)) {
                if ("Maximize".equals(b.getAccessibleContext().getAccessibleName())) return b;
            }
            return null;
        });
        click(maximize, 5, 5, 1, 1);
        robot.mouseMove(0, 0);
        robot.waitForIdle();
        for (String control : new String[] {"Zoom In", "Zoom Out", "Settings..."}) {
            AbstractButton button = shown(control);
            java.awt.image.BufferedImage drawn = robot.createScreenCapture(onEdt(() -> new Rectangle(button.getLocationOnScreen(), button.getSize())));
            int dark = 0;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    dark += (drawn.getRGB(x, y) & 0xFF) < 80 ? 1 : 0;
                }
            }
            assertTrue(dark > 20, control + " is drawn (its caption)");
        }
        ZoomPanel view = all(frame.getContentPane(), ZoomPanel.class).get(0);
        AbstractButton settings = shown("Settings...");
        int right = onEdt(() -> view.getWidth() - SwingUtilities.convertRectangle(settings.getParent(), settings.getBounds(), view).x - settings.getWidth());
        assertTrue(onEdt(() -> view.getWidth() > 900) && right < 40, "Settings... in the top right of the maximized window, " + right + " px from its edge");
    }

    @Test
    void projectMenusNewCauseAndEffectDiagramMakesAFishboneAndOpensItsWindow() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        javax.swing.JMenuItem item = onEdt(() -> {
            for (javax.swing.MenuElement menu : context.getMainWindow().getJMenuBar().getSubElements()) {
                for (javax.swing.MenuElement entry : ((javax.swing.JMenu) menu).getPopupMenu().getSubElements()) {
                    if ("New Cause and Effect Diagram".equals(entry.getComponent().getName())) {
                        return (javax.swing.JMenuItem) entry;
                    }
                }
            }
            return null;
        });
        assertNotNull(item);
        onEdt(() -> {
            item.doClick();
            return null;
        });
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        assertEquals(1, diagrams.getDiagramsOfType(FishboneDocument.DIAGRAM_TYPE_NAME).length);
        FishboneDocument fish = (FishboneDocument) diagrams.getDiagramsOfType(FishboneDocument.DIAGRAM_TYPE_NAME)[0];
        assertEquals("Cause and Effect Diagram1", fish.getName());
        JInternalFrame frame = context.getMainWindow().getDesktop().getSelectedFrame();
        assertTrue(frame instanceof FishboneDiagram);
        PageArea page = all(frame.getContentPane(), PageArea.class).get(0);
        onEdt(() -> page.addCategory());
        assertEquals(1, fish.getCategories().size());
        assertEquals(1, page.getCategoryViews().size());
    }

    @Test
    void fishboneOpensWithItsBonesAndCausesThatTheMenusAddAndUndoTakesBack() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        FishboneDocument fish = onEdt(() -> {
            FishboneDocument d = (FishboneDocument) diagrams.createDiagram("FishboneDiagram", "Late deliveries", false, false);
            d.setDocumentName("Orders ship late");
            FishboneCategoryModel machine = d.createCategory("Machine");
            machine.createCause().setNickname("Worn belts");
            d.createCategory("People");
            diagrams.openDiagram(d);
            return d;
        });
        ApplicationContext.getInstance().reset();
        JInternalFrame frame = context.getMainWindow().getDesktop().getSelectedFrame();
        assertTrue(frame instanceof FishboneDiagram);
        PageArea page = all(frame.getContentPane(), PageArea.class).get(0);
        onEdt(() -> {
            frame.getContentPane().validate();
            page.doLayout();
            return null;
        });
        assertEquals("Orders ship late", page.getProblem());
        List<FishboneComponent> bones = page.getCategoryViews();
        assertEquals(2, bones.size());
        assertEquals(Orientation.TOP, bones.get(0).getOrientation());
        assertEquals(Orientation.BOTTOM, bones.get(1).getOrientation());
        assertEquals(1, bones.get(0).getItems(0).size() + bones.get(0).getItems(1).size());
        // the bones hang off the spine: the first above, the second below
        assertTrue(bones.get(0).getY() < bones.get(1).getY());

        // Add Category on the page, then Add Primary Cause on the new bone
        FishboneCategoryModel added = onEdt(() -> page.addCategory());
        assertEquals(3, fish.getCategories().size());
        FishboneComponent third = page.getCategoryViews().get(2);
        onEdt(() -> {
            new CauseContextMenu(third).addPrimaryCause();
            return null;
        });
        onEdt(() -> null);
        assertEquals(1, added.getCauseCount());
        FishboneCauseModel cause = (FishboneCauseModel) added.getCauses(false).toMetaModelElementArray()[0];
        assertNotNull(cause);

        // Edit > Undo takes the cause, then the category back off the diagram
        ApplicationContext history = ApplicationContext.getInstance();
        onEdt(() -> {
            history.undo();
            return null;
        });
        assertEquals(0, added.getCauseCount());
        assertEquals(0, third.getItems(0).size() + third.getItems(1).size());
        onEdt(() -> {
            history.undo();
            return null;
        });
        assertEquals(2, fish.getCategories().size());
        assertEquals(2, page.getCategoryViews().size());

        // a category deleted (as its bone's Delete does after the question) goes with its bone; undo brings both back
        FishboneCategoryModel people = fish.getCategories().get(1);
        onEdt(() -> {
            UndoTransaction transaction = new UndoTransaction();
            transaction.begin();
            people.rememberUndoDelete();
            people.deleteFromUI(null);
            transaction.commit();
            return null;
        });
        assertEquals(1, page.getCategoryViews().size());
        onEdt(() -> {
            history.undo();
            return null;
        });
        assertEquals(2, page.getCategoryViews().size());

        // Ctrl+wheel over the page zooms the diagram
        ZoomPane pane = all(frame.getContentPane(), ZoomPane.class).get(0);
        onEdt(() -> {
            for (java.awt.event.MouseWheelListener l : pane.getMouseWheelListeners()) {
                l.mouseWheelMoved(new MouseWheelEvent(pane, MouseEvent.MOUSE_WHEEL, 0L, InputEvent.CTRL_DOWN_MASK,
                        5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
            }
            return null;
        });
        assertEquals(125, fish.getZoomLevel());
    }
}
