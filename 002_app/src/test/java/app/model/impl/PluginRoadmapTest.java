/*
 * Runs a small plug-in action against a roadmap container from a fresh workbench project, seen
 * only through the IArchitectureRoadmapModel wrapper interface. The first test captures what the
 * action prints, then saves and reopens the project to check that the time frame and its width
 * persist. The second test sets the container's locked flag and later deletes the container, and
 * expects writes through the wrapper to throw IllegalStateException while reads still answer.
 * roadmapOf builds the diagram and wraps its container for both tests.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import com.vp.plugin.action.VPContextActionController;
import com.vp.plugin.model.IArchitectureRoadmapModel;
import com.vp.plugin.model.IArchitectureRoadmapTimeFrame;

import app.diagram.ArchitectureRoadmapDiagram;
import app.project.Project;
import app.workitem.transit.ArchitectureRoadmapContainer;
import app.workitem.transit.TicketedElement;

/** The README's plug-in example, run against a project of the workbench through the wrappers. */
class PluginRoadmapTest {

    /**
     * JUnit injects a new temporary directory for each test, so the saved .vpp file from one run
     * never meets another.
     */
    @TempDir
    Path dir;

    /** The README's plug-in action. */
    static class AddTimeFrame implements VPContextActionController {
        /**
         * The roadmap is taken at construction, so performAction needs none of its arguments; the
         * test passes null for all three.
         */
        private final IArchitectureRoadmapModel roadmap;

        AddTimeFrame(IArchitectureRoadmapModel roadmap) { this.roadmap = roadmap; }

        /**
         * On an empty roadmap this adds one frame and prints "1 time frames", which is the exact
         * text the first test expects.
         */
        public void performAction(VPAction action, VPContext context, ActionEvent e) {
            IArchitectureRoadmapTimeFrame frame = roadmap.createArchitectureRoadmapTimeFrame();
            roadmap.addTimeFrame(frame);
            roadmap.setTimeFrameWidth(120);
            System.out.println(roadmap.timeFrameCount() + " time frames");
        }
    }

    /**
     * Creates an architecture roadmap diagram named "Plan" in the project's diagram holder. Its
     * container is then passed to ModelElementWrapper.wrap, and the result is cast to the plug-in
     * interface.
     */
    private static IArchitectureRoadmapModel roadmapOf(Project project) {
        ArchitectureRoadmapDiagram diagram = (ArchitectureRoadmapDiagram) project.getDiagramHolder()
                .createDiagram(ArchitectureRoadmapDiagram.DIAGRAM_TYPE_NAME, "Plan", false, false);
        return (IArchitectureRoadmapModel) ModelElementWrapper.wrap(diagram.findRoadmapContainer(true, null));
    }

    @Test
    void pluginAddsATimeFrameThatIsSavedWithTheProject() throws Exception {
        Project project = new Project();
        IArchitectureRoadmapModel roadmap = roadmapOf(project);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Standard output is swapped for a buffer with autoflush on, so the action's println is in
        // the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            new AddTimeFrame(roadmap).performAction(null, null, null);
        } finally {
            System.setOut(console);
        }
        // trim drops the line separator that println appends.
        assertEquals("1 time frames", out.toString().trim());
        // The count is read through architectureRoadmapTimeFrameCount here and through
        // timeFrameCount after reopening, so both accessors are exercised.
        assertEquals(1, roadmap.architectureRoadmapTimeFrameCount());

        File file = dir.resolve("roadmap.vpp").toFile();
        project.saveToProjectFile(file, null);
        Project opened = new Project();
        opened.openProject(file, false);
        // Index 0 is the roadmap made by roadmapOf, because the saved project has only that one
        // diagram.
        ArchitectureRoadmapContainer container = (ArchitectureRoadmapContainer) opened.getProjectModel()
                .getElementsByType(ArchitectureRoadmapContainer.MODEL_TYPE)[0];
        IArchitectureRoadmapModel reopened = (IArchitectureRoadmapModel) ModelElementWrapper.wrap(container);
        assertEquals(1, reopened.timeFrameCount());
        assertEquals(120, reopened.getTimeFrameWidth());
        // The two by-index getters must hand back frames of the same class.
        assertEquals(reopened.getArchitectureRoadmapTimeFrameByIndex(0).getClass(), reopened.getTimeFrameByIndex(0).getClass());
    }

    @Test
    void lockedOrDeletedRoadmapRefusesChanges() {
        Project project = new Project();
        IArchitectureRoadmapModel roadmap = roadmapOf(project);
        // Unwraps the container so the lock flag can be set on the model element directly.
        ArchitectureRoadmapContainer container = (ArchitectureRoadmapContainer) ((ModelElementWrapper) roadmap).getModelElement();
        container.setModelPropertyAsBoolean(TicketedElement.LOCKED, true);
        assertThrows(IllegalStateException.class, roadmap::createArchitectureRoadmapTimeFrame);
        assertThrows(IllegalStateException.class, () -> roadmap.setTimeFrameWidth(80));
        // Nothing was added and the width is still 0, so the refused calls left no partial change
        // behind.
        assertEquals(0, container.childrenCount());
        assertEquals(0, roadmap.getTimeFrameWidth());
        // Reading stays allowed.
        assertEquals(0, roadmap.timeFrameCount());

        // Once unlocked, creating a frame works. The container is then deleted, and adding that
        // earlier frame is refused.
        container.setModelPropertyAsBoolean(TicketedElement.LOCKED, false);
        IArchitectureRoadmapTimeFrame frame = roadmap.createArchitectureRoadmapTimeFrame();
        container.delete();
        assertThrows(IllegalStateException.class, () -> roadmap.addTimeFrame(frame));
    }
}
