/*
 * Checks the rules ClipView applies to one bar, without opening a window. timelineWithBar builds a
 * fresh project holding a migration roadmap with one programme, project and bar over the given
 * times, then returns the single clip of a new TimelinePanel over that diagram. The tests call
 * clampStartTime, setStartTime and the colour methods directly. One test brackets a move in a
 * transaction on the shared ApplicationContext, which reset clears after each test.
 */
package app.scroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.diagram.MigrationRoadmapDiagram;
import app.project.Project;
import app.workitem.transit.MigrationRoadmapProgrammeModel;
import app.workitem.transit.ProjectBarModel;
import app.workitem.transit.RoadmapContainer;

/** The rules a bar on the roadmap's timeline keeps while it is dragged, resized and recoloured. */
class ClipRulesTest {

    @AfterEach
    void reset() {
        ApplicationContext.getInstance().reset();
    }

    private static ClipView timelineWithBar(double start, double end) {
        Project project = new Project();
        MigrationRoadmapDiagram diagram = (MigrationRoadmapDiagram) project.getDiagramSet()
                .createDiagram(MigrationRoadmapDiagram.DIAGRAM_TYPE_NAME, "Plan", false, false);
        RoadmapContainer roadmap = diagram.getRoadmap(true, diagram.getModelRepository());
        MigrationRoadmapProgrammeModel programme = roadmap.createProgramme();
        ProjectBarModel bar = (ProjectBarModel) programme.createProject().createChild("MigrationRoadmapProjectBar", "Build");
        bar.setStartTime(start);
        bar.setEndTime(end);
        // The diagram has one bar, so the panel's first clip is that bar's view.
        return new TimelinePanel(diagram).getClips().get(0);
    }

    @Test
    void aResizedBarKeepsItsLeastLengthAndADraggedOneStaysRightOfZero() {
        ClipView clip = timelineWithBar(50, 100);
        // resizing: the start stays 40 before the end, but never before 0
        assertEquals(60.0, clip.clampStartTime(80));
        // Bar 0..30: end - 40 is -10, below zero, so a requested start of 10 ends at 0.
        assertEquals(0.0, timelineWithBar(0, 30).clampStartTime(10));
        // dragging the whole bar: its length is held, so only 0 bounds the start
        clip.dragLength = clip.getLength();
        // In drag mode 80 is kept, and -20 below gives 0.
        assertEquals(80.0, clip.clampStartTime(80));
        assertEquals(0.0, clip.clampStartTime(-20));
    }

    @Test
    void moveKeepsTheLengthAndIsUndoneAsOneEdit() {
        ClipView clip = timelineWithBar(50, 100);
        ApplicationContext history = ApplicationContext.getInstance();
        history.beginTransaction();
        // A start of 70 moves the end to 120, keeping the length of 50. The transaction makes both
        // changes one undo step, which history.undo reverts together.
        clip.setStartTime(70);
        history.endTransaction();
        assertEquals(70.0, clip.getClip().getStartTime());
        assertEquals(120.0, clip.getClip().getEndTime());
        history.undo();
        assertEquals(50.0, clip.getClip().getStartTime());
        assertEquals(100.0, clip.getClip().getEndTime());
    }

    @Test
    void aBarFollowsItsLaneUntilGivenItsOwnColour() {
        ClipView clip = timelineWithBar(0, 100);
        // A new bar follows its lane. setColor clears that flag and followLane sets it again.
        assertTrue(clip.isFollowLane());
        clip.setColor(Color.RED);
        assertFalse(clip.isFollowLane());
        assertEquals(Color.RED, clip.getColor());
        clip.followLane();
        assertTrue(clip.isFollowLane());
    }
}
