package app.scroll;

import static app.chooser.Components.find;
import static app.chooser.Components.menuItem;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.DiagramHolder;
import app.diagram.MigrationRoadmapDiagram;
import app.startup.Workbench;
import app.workitem.transit.MigrationRoadmapProgrammeModel;
import app.workitem.transit.MigrationRoadmapProjectModel;
import app.workitem.transit.ProjectBarModel;
import app.workitem.transit.RoadmapContainer;

/**
 * A migration roadmap opened from the workbench shows its projects' bars on its timeline: a bar
 * dragged along moves (Edit > Undo moves it back), one dragged above the first row takes a new
 * row, the others going down; a bar is renamed in place and deleted from its popup (Undo puts it
 * back); a bar follows its programme's colour until it is given its own.
 */
class TimelineWindowTest {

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

    @Test
    void roadmapOpensAsItsTimelineAndItsBarsAreMovedRenamedAndDeletedUndoably() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ProjectBarModel[] bars = onEdt(() -> {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            MigrationRoadmapDiagram diagram = (MigrationRoadmapDiagram) diagrams.createDiagram(
                    MigrationRoadmapDiagram.DIAGRAM_TYPE_NAME, "Plan", false, false);
            RoadmapContainer roadmap = diagram.getRoadmap(true, diagram.getModelRepository());
            MigrationRoadmapProgrammeModel programme = roadmap.createProgramme();
            programme.setColor(0x00AA00);
            MigrationRoadmapProjectModel project = programme.createProject();
            ProjectBarModel build = bar(project, "Build", 0, 100, 0);
            ProjectBarModel run = bar(project, "Run", 120, 200, 1);
            diagrams.openDiagram(diagram);
            return new ProjectBarModel[] {build, run};
        });
        TimelinePanel timeline = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(),
                TimelinePanel.class));
        assertNotNull(timeline);
        List<ClipView> clips = onEdt(timeline::getClips);
        assertEquals(2, clips.size());
        ClipView build = clips.get(0);
        assertEquals(new Color(0x00AA00), build.getColor());
        assertEquals(100, onEdt(build::getWidth));

        // dragged 50 to the right: the bar starts at 50 and keeps its length; Undo moves it back
        onEdt(() -> {
            drag(build, 20, 10, 70, 10);
            return null;
        });
        assertEquals(50.0, bars[0].getStartTime());
        assertEquals(150.0, bars[0].getEndTime());
        JMenuItem undo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z);
        assertEquals("Undo Change Start Time", onEdt(undo::getText));
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(0.0, bars[0].getStartTime());
        assertEquals(100.0, bars[0].getEndTime());

        // a press and release without moving leaves the timeline its rows
        int height = onEdt(() -> timeline.getPreferredSize().height);
        onEdt(() -> {
            build.dispatchEvent(new MouseEvent(build, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK, 20, 10, 1, false, MouseEvent.BUTTON1));
            build.dispatchEvent(new MouseEvent(build, MouseEvent.MOUSE_RELEASED, 0L, 0, 20, 10, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        assertEquals(height, onEdt(() -> timeline.getPreferredSize().height));

        // the second bar dragged above the first row takes a row of its own; the first goes down
        ClipView run = onEdt(() -> timeline.getClips().get(1));
        onEdt(() -> {
            drag(run, 20, 10, 20, -60);
            return null;
        });
        assertEquals(0, bars[1].getIndex());
        assertEquals(1, bars[0].getIndex());

        // renamed in place: a double click opens the editor, Enter sets the name
        ClipView first = onEdt(() -> timeline.getClips().get(0));
        ClipNameEditor editor = onEdt(() -> {
            first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_CLICKED, 0L, 0, 30, 10, 2, false, MouseEvent.BUTTON1));
            return find(timeline, ClipNameEditor.class);
        });
        assertNotNull(editor);
        onEdt(() -> {
            editor.setText("Construct");
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ENTER, '\n'));
            return null;
        });
        assertEquals("Construct", bars[0].getNickname());
        assertEquals(null, onEdt(() -> find(timeline, ClipNameEditor.class)));

        // Color > Custom...: its own colour replaces the lane's until Follow Lane; each an edit
        JMenuItem custom = colorItem(first, "Custom...");
        onEdt(() -> {
            custom.doClick();
            return null;
        });
        onEdt(() -> {
            JPopupMenu chooser = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            ((JColorChooser) chooser.getComponent(0)).setColor(Color.ORANGE);
            ((JButton) chooser.getComponent(1)).doClick();
            return null;
        });
        assertFalse(first.isFollowLane());
        assertEquals(Color.ORANGE, first.getColor());
        assertEquals("Undo Change Color", onEdt(undo::getText));
        JMenuItem followLane = colorItem(first, "Follow Lane");
        onEdt(() -> {
            followLane.doClick();
            return null;
        });
        assertEquals(new Color(0x00AA00), first.getColor());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(Color.ORANGE, first.getColor());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertTrue(first.isFollowLane());
        assertEquals("Construct", bars[0].getNickname());

        // deleted from its popup after a confirmation; Undo brings it back
        answer("Yes");
        JMenuItem delete = (JMenuItem) popup(first).getComponent(2);
        onEdt(() -> {
            delete.doClick();
            return null;
        });
        assertTrue(bars[0].isDeleted());
        assertEquals(1, onEdt(() -> timeline.getClips().size()));
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(2, onEdt(() -> timeline.getClips().size()));
        assertFalse(bars[0].isDeleted());
    }

    /** The popup the right button opens over the bar, as shown once the events have run. */
    private static JPopupMenu popup(ClipView clip) throws Exception {
        onEdt(() -> {
            clip.dispatchEvent(new MouseEvent(clip, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON3_DOWN_MASK, 30, 10, 1, true, MouseEvent.BUTTON3));
            clip.dispatchEvent(new MouseEvent(clip, MouseEvent.MOUSE_RELEASED, 0L, 0, 30, 10, 1, false, MouseEvent.BUTTON3));
            return null;
        });
        JPopupMenu menu = onEdt(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
        assertTrue(onEdt(menu::isShowing));
        return menu;
    }

    /** The item of the bar's Color menu, shown once the user points at Color on the bar's popup. */
    private static JMenuItem colorItem(ClipView clip, String text) throws Exception {
        JPopupMenu menu = popup(clip);
        JMenu color = (JMenu) menu.getComponent(0);
        onEdt(() -> {
            MenuSelectionManager.defaultManager().setSelectedPath(new javax.swing.MenuElement[] {menu, color, color.getPopupMenu()});
            return null;
        });
        assertTrue(onEdt(color.getPopupMenu()::isShowing));
        return find(color.getPopupMenu(), JMenuItem.class, text);
    }

    private static ProjectBarModel bar(MigrationRoadmapProjectModel project, String name, double start, double end, int row) {
        ProjectBarModel bar = (ProjectBarModel) project.createChild("MigrationRoadmapProjectBar", name);
        bar.setStartTime(start);
        bar.setEndTime(end);
        bar.setIndex(row);
        return bar;
    }

    private static void drag(Component c, int x0, int y0, int x1, int y1) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0L, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0L, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
    }

    /** A user who presses the button of the next option pane shown. */
    private static void answer(String button) {
        Thread user = new Thread(() -> {
            app.chooser.OnEdt.shown(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && find((Container) w, JOptionPane.class) != null) {
                        JButton pressed = find((Container) w, JButton.class, button);
                        SwingUtilities.invokeLater(pressed::doClick);
                        return Boolean.TRUE;
                    }
                }
                return null;
            });
        });
        user.setDaemon(true);
        user.start();
    }

}
