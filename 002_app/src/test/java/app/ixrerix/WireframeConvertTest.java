/*
 * Drives the workbench's Swing interface end to end to check how the smart selection and Convert
 * to turn a region of a screen capture on a web wireframe into widgets, and how Compare shows a
 * changed picture. Most tests first run openCaptureWithSmartSelection, which sets the shared
 * fields binder, capture and files. They then mark regions with synthetic press, drag and release
 * events and read which context action is visible among the binder's children. Popups and dialogs
 * appear later on the event queue, so waitFor polls for them. close disposes the main window after
 * each test.
 */
package app.ixrerix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.classview.ClassShape;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.files.ProjectFiles;
import app.priromex.SelectedShape;
import app.startup.Workbench;

/**
 * A web wireframe made from Project > Storyboard..., holding a screen capture: the smart selection
 * of its tool bar marks a region of the capture and Convert to makes it a widget; a widget so made
 * is converted again, or, once its picture changed, compared with the picture as captured.
 */
class WireframeConvertTest {

    /**
     * Stays null in tests that never start the workbench, so close has nothing to dispose.
     */
    private ProjectContext context;
    /**
     * binder, capture and files are set on the event thread by openCaptureWithSmartSelection and
     * read by the helpers; they are null before it runs.
     */
    private ItemBinder binder;
    private ChildElement capture;
    private ProjectFiles files;

    @AfterEach
    void close() throws Exception {
        // picturesCompareByTheirStoredBytes builds a Project directly and leaves context null, so
        // this guard skips it.
        if (context != null) {
            SwingUtilities.invokeAndWait(() -> context.getMainWindow().dispose());
        }
    }

    /**
     * Two stored pictures are the same when both are missing or their bytes are equal; one missing
     * differs. A wireframe not open for editing offers neither action.
     */
    @Test
    void picturesCompareByTheirStoredBytes() throws Exception {
        // Runs entirely on the event thread with a bare Project and no main window.
        SwingUtilities.invokeAndWait(() -> {
            app.project.Project project = new app.project.Project();
            Diagram web = (Diagram) project.getDiagramSet().createDiagram("WFWebDiagram", "Home", false, false);
            ChildElement shape = web.createChildElement("WFImage");
            ItemBinder readOnly = new ItemBinder(project, (app.diagram.Catalog) web);
            ClassShape figure = (ClassShape) readOnly.figureOf(shape);
            ProjectFiles stored = project.getProjectFiles();
            // Neither file exists yet, so both are missing and count as the same.
            assertTrue(CompareAction.haveSameContents(figure, "a.png", "b.png"));
            stored.create("a.png").setData(new byte[] {1, 2});
            assertFalse(CompareAction.haveSameContents(figure, "a.png", "b.png"));
            stored.create("b.png").setData(new byte[] {1, 2});
            assertTrue(CompareAction.haveSameContents(figure, "a.png", "b.png"));
            stored.getFile("b.png").setData(new byte[] {1, 3});
            assertFalse(CompareAction.haveSameContents(figure, "a.png", "b.png"));

            shape.setImageFile("a.png");
            figure.getData().setCounterpartName("b.png");
            // With binding inactive Compare is refused; once active it applies because "a.png"
            // holds {1, 2} and the counterpart "b.png" holds {1, 3}, while Convert is refused for
            // that changed picture.
            assertFalse(new CompareAction(readOnly).canApply(figure));
            readOnly.setBindingActive(true);
            assertTrue(new CompareAction(readOnly).canApply(figure));
            assertFalse(new ConvertAction(readOnly).canApply(figure));
        });
    }

    @Test
    void smartSelectionConvertsARegionOfACaptureIntoAWidgetShowingIt() throws Exception {
        // The region marked at 60..140 x 60..100 on the surface is exactly the red block (40..120
        // x 40..80 of a capture placed at 20,20), so the picture is 140-60 = 80 wide and 100-60 =
        // 40 high, and its x equals the surface coordinate 60.
        ChildElement picture = captureRegionAsPicture();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(capture, picture.getParent());
            assertEquals(60, picture.getX());
            assertEquals(80, picture.getWidth());
            assertEquals(40, picture.getHeight());
            BufferedImage shown = read(picture.getImageName());
            assertEquals(80, shown.getWidth());
            // Pixels (10,10) and (70,30) lie inside the 80x40 crop, so both must be the capture's
            // red.
            assertEquals(Color.RED.getRGB(), shown.getRGB(10, 10));
            assertEquals(Color.RED.getRGB(), shown.getRGB(70, 30));
            ClassShape figure = (ClassShape) binder.figureOf(picture);
            // The counterpart is a separate stored file with equal bytes, which is the copy "as
            // captured" that Compare later reads.
            assertNotEquals(picture.getImageName(), figure.getData().getCounterpartName());
            assertEquals(1, figure.getData().getKindCode());
            assertArrayEquals(files.getFile(picture.getImageName()).getData(), files.getFile(figure.getData().getCounterpartName()).getData());
            assertTrue(binder.getSelection().getSelectedShapes().contains(figure));
            // unchanged since captured: it may be converted, there is nothing to compare
            assertEquals(figure, shownAction(ConvertAction.class).getTarget());
            assertEquals(null, shownAction(CompareAction.class));

            // Escape lets the smart selection go: its button is released, the surface takes the mouse again
            assertTrue(binder.getEditorState().isEnabled());
            // The cancel-tool action is run directly with a null event, as the Escape key binding
            // would run it.
            binder.getActionMap().get("cancelTool").actionPerformed(null);
            assertFalse(binder.getEditorState().isEnabled());
            assertFalse(((JToggleButton) find(SwingUtilities.getAncestorOfClass(WireframeEditor.class, binder), SmartSelectionPlugin.NAME)).isSelected());
            // Point 30,30 is inside the capture (20..320) but outside the new picture (60..140),
            // so getting the capture's figure shows no overlay still intercepts the mouse.
            assertEquals(binder.figureOf(capture), binder.getComponentAt(30, 30));
        });
    }

    @Test
    void aWidgetConvertedIsReplacedKeepingItsPicture() throws Exception {
        ChildElement picture = captureRegionAsPicture();
        String pictureFile = picture.getImageName();
        // Pressing Convert to opens its popup later, so the menu item is waited for outside
        // invokeAndWait.
        SwingUtilities.invokeAndWait(() -> press(shownAction(ConvertAction.class)));
        JMenuItem button = waitFor(() -> menuItem("Button"));
        SwingUtilities.invokeAndWait(button::doClick);
        SwingUtilities.invokeAndWait(() -> {
            ChildElement[] held = capture.getChildren();
            assertEquals(1, held.length);
            assertEquals("WFButton", held[0].getShapeType());
            assertEquals(pictureFile, held[0].getImageName());
            assertEquals(picture.getX(), held[0].getX());
            assertEquals(picture.getWidth(), held[0].getWidth());
            // The converted Picture element no longer has a figure; the button replaces it under
            // the capture.
            assertEquals(null, binder.figureOf(picture));
            assertTrue(binder.figureOf(held[0]) instanceof ShapeLabel);
            assertTrue(binder.getSelection().getSelectedShapes().contains(binder.figureOf(held[0])));
            // the smart selection still takes the mouse: the next drag marks a region (90x30,
            // exactly 3:1) and leaves the capture where it is
            markRegion(170, 150, 260, 180);
            assertEquals(20, capture.getX());
            assertEquals(90, shownAction(ConvertAction.class).getTarget().getWidth());
            press(shownAction(ConvertAction.class));
        });
        JMenuItem field = waitFor(() -> menuItem("Text Field"));
        SwingUtilities.invokeAndWait(() -> {
            java.util.List<String> top = new java.util.ArrayList<>();
            for (Component c : ((javax.swing.JPopupMenu) field.getParent()).getComponents()) {
                if (c instanceof ConvertMenuItem) {
                    top.add(((JMenuItem) c).getText());
                }
            }
            // Only top-level ConvertMenuItems are collected, so entries under More are not counted
            // here.
            assertEquals(java.util.List.of("Text Field", "Button"), top, "a wide strip's widgets, each once");
        });
    }

    /** A widget made by Convert to, a button, is offered Convert to in its turn. */
    @Test
    void aButtonMadeByConvertingIsConvertedAgain() throws Exception {
        captureRegionAsPicture();
        // The popup is waited for because pressing the action only queues it.
        SwingUtilities.invokeAndWait(() -> press(shownAction(ConvertAction.class)));
        JMenuItem button = waitFor(() -> menuItem("Button"));
        SwingUtilities.invokeAndWait(button::doClick);
        SwingUtilities.invokeAndWait(() -> {
            ShapeLabel made = (ShapeLabel) binder.figureOf(capture.getChildren()[0]);
            assertNotNull(shownAction(ConvertAction.class));
            assertEquals(made, shownAction(ConvertAction.class).getTarget());
        });
    }

    @Test
    void aWidgetWhosePictureChangedIsComparedWithItsCapture() throws Exception {
        ChildElement picture = captureRegionAsPicture();
        SwingUtilities.invokeAndWait(() -> {
            // An 8x8 black PNG replaces the picture's bytes so they no longer equal the
            // counterpart's; reselecting refreshes which actions are shown.
            files.getFile(picture.getImageName()).setData(png(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)));
            binder.clearSelection();
            binder.select(binder.figureOf(picture));
            assertEquals(null, shownAction(ConvertAction.class));
        });
        // invokeLater leaves this thread free to poll for the dialog even if the click does not
        // return until the dialog closes.
        SwingUtilities.invokeLater(() -> click(shownAction(CompareAction.class)));
        JDialog dialog = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Compare".equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            JLabel now = (JLabel) find(dialog, "Now");
            JLabel captured = (JLabel) find(dialog, "As captured");
            // The current picture is the 8-pixel-wide replacement, the captured one keeps the
            // 80-pixel crop.
            assertEquals(8, now.getIcon().getIconWidth());
            assertEquals(80, captured.getIcon().getIconWidth());
            dialog.dispose();
        });
    }

    /** Clicks a context action as the mouse does. */
    private static void click(Component action) {
        // Unlike press, this sends MOUSE_CLICKED at 2,2 of the action with one click.
        action.dispatchEvent(new MouseEvent(action, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Opens a new web wireframe holding a 300x200 screen capture (red at 40..120, 40..80), marks
     * that red region with the smart selection and converts it to a Picture; gives the picture made.
     */
    private ChildElement captureRegionAsPicture() throws Exception {
        openCaptureWithSmartSelection();
        SwingUtilities.invokeAndWait(() -> {
            // These coordinates cover the red block exactly; see the trace in the conversion test.
            markRegion(60, 60, 140, 100);
            press(shownAction(ConvertAction.class));
        });
        // The popup opened by the press is read and used after this event-thread block returns.
        return convertedToPicture();
    }

    /** A region marked across the capture's edge lies on no picture: Convert to offers nothing there. */
    @Test
    void aRegionOnNoPictureIsNotConverted() throws Exception {
        openCaptureWithSmartSelection();
        SwingUtilities.invokeAndWait(() -> {
            // The drag begins inside the capture but runs past its right edge at 320 and bottom
            // edge at 220, so the region has no parent shape.
            markRegion(300, 200, 380, 240);
            ImageShape region = (ImageShape) shownAction(ConvertAction.class).getTarget();
            assertEquals(null, region.getParentShape());
            press(shownAction(ConvertAction.class));
        });
        // A separate invokeAndWait lets events queued by the press run before the checks.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                for (Component c : all(w)) {
                    assertFalse(c instanceof ConvertMenuItem && c.isShowing());
                }
            }
            assertEquals(0, capture.getChildren().length);
        });
    }

    private void markRegion(int x1, int y1, int x2, int y2) {
        // The component under the press point receives the whole gesture, with surface coordinates
        // passed to it unchanged.
        Component layer = binder.getComponentAt(x1, y1);
        mouse(layer, MouseEvent.MOUSE_PRESSED, x1, y1);
        mouse(layer, MouseEvent.MOUSE_DRAGGED, x2, y2);
        mouse(layer, MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    /**
     * Opens a new web wireframe and places a 300x200 screen capture on it from its palette (the
     * picture file picked), then presses the smart selection.
     */
    private void openCaptureWithSmartSelection() throws Exception {
        AtomicReference<ProjectContext> started = new AtomicReference<>();
        // Workbench.start runs on the event thread; its context is carried out through the
        // AtomicReference.
        SwingUtilities.invokeAndWait(() -> started.set(Workbench.start(new String[0])));
        context = started.get();
        // The Storyboard item is found by component name, not by its text.
        SwingUtilities.invokeAndWait(() -> menuItem(context.getMainWindow().getJMenuBar(), "Storyboard...").doClick());
        JDialog dialog = waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // The storyboard dialog is recognised by holding a component named wireframeType.
                if (window instanceof JDialog && window.isShowing() && find(window, "wireframeType") != null) {
                    return (JDialog) window;
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox<?>) find(dialog, "wireframeType")).setSelectedItem("WFWebDiagram");
            // Every button labelled OK in the dialog is clicked.
            for (Component c : all(dialog)) {
                if (c instanceof javax.swing.JButton && "OK".equals(((javax.swing.JButton) c).getText())) {
                    ((javax.swing.JButton) c).doClick();
                }
            }
        });
        // Waits until the Storyboard frame's editor exists and is showing before using it.
        StoryboardPanel storyboard = waitFor(() -> {
            for (JInternalFrame frame : context.getMainWindow().getDesktop().getAllFrames()) {
                if ("Storyboard".equals(frame.getName())) {
                    StoryboardPanel panel = (StoryboardPanel) frame.getContentPane();
                    return panel.getEditor() != null && panel.getEditor().isShowing() ? panel : null;
                }
            }
            return null;
        });
        // The capture file is a 300x200 white PNG with a red 80x40 block at 40,40, which is red
        // over x 40..119 and y 40..79.
        java.io.File home = java.io.File.createTempFile("home", ".png");
        home.deleteOnExit();
        BufferedImage screen = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = screen.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 200);
        g.setColor(Color.RED);
        g.fillRect(40, 40, 80, 40);
        g.dispose();
        java.nio.file.Files.write(home.toPath(), png(screen));
        // the palette's Screen Capture (letting the smart selection go), then a click on the
        // surface: the picture file is asked for
        SwingUtilities.invokeAndWait(() -> {
            binder = storyboard.getEditor().getItemBinder();
            files = context.getProject().getProjectFiles();
            JToggleButton smart = (JToggleButton) find(storyboard.getEditor(), SmartSelectionPlugin.NAME);
            smart.doClick();
            click(find(storyboard.getEditor(), "WFWebScreenCapture"));
            // Choosing the palette's Screen Capture releases the smart selection that was pressed
            // just before.
            assertFalse(smart.isSelected());
        });
        // invokeLater because this press asks for a file through a chooser; the chooser is then
        // polled for among showing windows.
        SwingUtilities.invokeLater(() -> mouse(binder, MouseEvent.MOUSE_PRESSED, 20, 20));
        javax.swing.JFileChooser chooser = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                for (Component c : w.isShowing() ? all(w) : java.util.List.<Component>of()) {
                    if (c instanceof javax.swing.JFileChooser) {
                        return (javax.swing.JFileChooser) c;
                    }
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(home);
            chooser.approveSelection();
        });
        SwingUtilities.invokeAndWait(() -> {
            // The placed capture is taken as the first selected shape, and must sit at the press
            // point 20,20 with the image's 300x200 size.
            capture = ((SelectedShape) binder.getSelection().getSelectedShapes().iterator().next()).getChildElement();
            assertEquals("WFWebScreenCapture", capture.getShapeType());
            assertEquals(new java.awt.Rectangle(20, 20, 300, 200), new java.awt.Rectangle(capture.getX(), capture.getY(), capture.getWidth(), capture.getHeight()));
            ((JToggleButton) find(storyboard.getEditor(), SmartSelectionPlugin.NAME)).doClick();
        });
    }

    private ChildElement convertedToPicture() throws Exception {
        // The Picture entry's popup parent is the top level of the Convert to menu.
        JMenuItem picture = waitFor(() -> menuItem("Picture"));
        SwingUtilities.invokeAndWait(() -> {
            // a region twice as wide as high is offered a picture, button or check box first, the
            // other widgets of a web wireframe under More, never those left out of web wireframes
            java.util.List<String> top = new java.util.ArrayList<>();
            JMenu more = null;
            for (Component c : ((javax.swing.JPopupMenu) picture.getParent()).getComponents()) {
                if (c instanceof ConvertMenuItem) {
                    top.add(((JMenuItem) c).getText());
                } else if (c instanceof JMenu) {
                    more = (JMenu) c;
                }
            }
            // The red region is 80x40, so its 2:1 shape decides these three top-level entries.
            assertEquals(java.util.List.of("Picture", "Button", "Check Box"), top);
            java.util.List<String> rest = new java.util.ArrayList<>();
            for (Component c : more.getMenuComponents()) {
                rest.add(((JMenuItem) c).getText());
            }
            assertTrue(rest.contains("Panel"));
            // Button is already top level, so More must not list it again.
            assertFalse(rest.contains("Screen Capture") || rest.contains("Annotation") || rest.contains("List View") || rest.contains("Button"));
            picture.doClick();
        });
        AtomicReference<ChildElement> made = new AtomicReference<>();
        // The children are read on the event thread, after the click's events have run.
        SwingUtilities.invokeAndWait(() -> made.set(capture.getChildren()[0]));
        assertEquals("WFImage", made.get().getShapeType());
        return made.get();
    }

    /**
     * Searches only the binder's direct children and returns the first visible match, or null,
     * which tests assert when an action must be hidden.
     */
    private <T extends app.editor.ContextMenuAction> T shownAction(Class<T> kind) {
        for (Component c : binder.getComponents()) {
            if (kind.isInstance(c) && c.isVisible()) {
                return kind.cast(c);
            }
        }
        return null;
    }

    private static void press(Component action) {
        // Failing here names the missing action instead of raising a null pointer error inside
        // dispatchEvent.
        assertNotNull(action);
        action.dispatchEvent(new MouseEvent(action, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
    }

    private static void mouse(Component c, int id, int x, int y) {
        // Every synthetic event carries the left-button mask and a click count of 1, so drags and
        // releases look as if the left button were held.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    private BufferedImage read(String name) {
        try {
            return ImageIO.read(new ByteArrayInputStream(files.getFile(name).getData()));
        } catch (java.io.IOException e) {
            // Unreadable image data fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** The showing "Convert to" entry of the text (in the menu or its More submenu). */
    private static JMenuItem menuItem(String text) {
        // Every window is searched, but only a showing entry matches, so items in closed popups
        // are skipped.
        for (Window w : Window.getWindows()) {
            for (Component c : all(w)) {
                if (c instanceof ConvertMenuItem && c.isShowing() && text.equals(((JMenuItem) c).getText())) {
                    return (JMenuItem) c;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first list; a JMenu's items are not its children, so they are added from
     * getMenuComponents without descending into them.
     */
    private static java.util.List<Component> all(Container container) {
        java.util.List<Component> found = new java.util.ArrayList<>();
        for (Component c : container.getComponents()) {
            found.add(c);
            if (c instanceof JMenu) {
                for (Component item : ((JMenu) c).getMenuComponents()) {
                    found.add(item);
                }
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c));
            }
        }
        return found;
    }

    private static Component find(Container container, String name) {
        // Returns the first match in depth-first order, or null when no component has that name.
        for (Component c : all(container)) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Only items directly in each top-level menu are searched, by component name; getMenu gives
     * null for entries that are not JMenus.
     */
    private static JMenuItem menuItem(javax.swing.JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) {
                    return item;
                }
            }
        }
        // Fails with the sought name as the message.
        throw new AssertionError(name);
    }

    private static <T> T waitFor(Callable<T> probe) throws Exception {
        // 200 tries with 50 ms between them gives the interface about 10 seconds.
        for (int i = 0; i < 200; i++) {
            AtomicReference<T> found = new AtomicReference<>();
            // The probe runs on the event thread so it reads Swing state where it is owned; a
            // checked exception is wrapped and surfaces from invokeAndWait.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    found.set(probe.call());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            if (found.get() != null) {
                return found.get();
            }
            // Sleeping off the event thread lets queued events, such as showing a popup, run
            // before the next try.
            Thread.sleep(50);
        }
        throw new AssertionError("not shown in time");
    }
}
