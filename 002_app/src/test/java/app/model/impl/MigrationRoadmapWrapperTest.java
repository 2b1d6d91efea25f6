/*
 * Builds a migration roadmap from a diagram and fills it through the plug-in wrappers. It adds a
 * programme with a colour and a project, a bar with start and end times and two deliverables, a
 * dependency between those deliverables, a timeline and a check point. After a save and reopen,
 * each value is read back through the reopened roadmap's index getters. The second test locks a
 * programme and shows that its setter and child factory throw, while reads still answer and the
 * unlocked roadmap can still remove it.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.plugin.model.IMigrationRoadmapModel;

import app.diagram.MigrationRoadmapDiagram;
import app.project.Project;
import app.workitem.transit.TicketedElement;

/** A migration roadmap read and written through the plug-in wrappers, kept through save and open. */
class MigrationRoadmapWrapperTest {

    @TempDir
    Path dir;

    @Test
    void roadmapPartsWrittenThroughTheWrappersAreSavedWithTheProject() throws Exception {
        Project project = new Project();
        MigrationRoadmapDiagram diagram = (MigrationRoadmapDiagram) project.getDiagramHolder()
                .createDiagram(MigrationRoadmapDiagram.DIAGRAM_TYPE_NAME, "Move to cloud", false, false);
        MigrationRoadmapModelImpl roadmap = (MigrationRoadmapModelImpl) ModelElementWrapper.wrap(
                diagram.getRoadmap(true, project.getProjectModel()));
        roadmap.setBaselineArchitectureName("On premises");
        MigrationRoadmapProgrammeImpl programme = (MigrationRoadmapProgrammeImpl) roadmap.createMigrationRoadmapProgramme();
        programme.setColor(0xff0000);
        MigrationRoadmapProjectImpl move = (MigrationRoadmapProjectImpl) programme.createMigrationRoadmapProject();
        // createMigrationRoadmapProject and addProject fill separate lists; after the reload,
        // projectCount reads the added list as one.
        programme.addProject(move);
        RoadmapProjectBar bar = (RoadmapProjectBar) move.createMigrationRoadmapProjectBar();
        bar.setStartTime(2);
        bar.setEndTime(5);
        MigrationRoadmapDeliverableImpl plan = (MigrationRoadmapDeliverableImpl) bar.createMigrationRoadmapDeliverable();
        MigrationRoadmapDeliverableImpl cutover = (MigrationRoadmapDeliverableImpl) bar.createMigrationRoadmapDeliverable();
        cutover.setTime(4.5);
        // Both deliverables are created by the bar and then added to it, so the reopened bar's
        // deliverableCount is 2.
        bar.addDeliverable(plan);
        bar.addDeliverable(cutover);
        MigrationRoadmapDeliverableDependencyImpl dependency =
                (MigrationRoadmapDeliverableDependencyImpl) roadmap.createMigrationRoadmapDeliverableDependency();
        // The dependency belongs to the roadmap but points at two deliverables of the bar; after
        // the reload its to end resolves to the cutover, whose time of 4.5 is checked.
        dependency.setFromDeliverable(plan);
        dependency.setToDeliverable(cutover);
        RoadmapTimeline timeline = (RoadmapTimeline) roadmap.createMigrationRoadmapTimeline();
        timeline.setStartDate("2027-01-01");
        // The timeline is created by the roadmap and then set as its timeline, and getTimeline
        // reads back the one that was set.
        roadmap.setTimeline(timeline);
        ((MigrationRoadmapCheckPointImpl) roadmap.createMigrationRoadmapCheckPoint()).setTime(3);

        File file = dir.resolve("migration.vpp").toFile();
        project.saveToProjectFile(file, null);
        Project opened = new Project();
        opened.openProject(file, false);
        MigrationRoadmapModelImpl reopened = (MigrationRoadmapModelImpl) ModelElementWrapper.wrap(
                opened.getProjectModel().findElement(roadmap.getModelElement().getId()));
        assertEquals("On premises", reopened.getBaselineArchitectureName());
        MigrationRoadmapProgrammeImpl openedProgramme = (MigrationRoadmapProgrammeImpl) reopened.getMigrationRoadmapProgrammeByIndex(0);
        assertEquals(0xff0000, openedProgramme.getColor());
        assertEquals(1, openedProgramme.projectCount());
        RoadmapProjectBar openedBar = (RoadmapProjectBar) ((MigrationRoadmapProjectImpl) openedProgramme.getProjectByIndex(0))
                .getMigrationRoadmapProjectBarByIndex(0);
        // The end time set to 5 survives the round trip.
        assertEquals(5, openedBar.getEndTime());
        assertEquals(2, openedBar.deliverableCount());
        MigrationRoadmapDeliverableDependencyImpl openedDependency =
                (MigrationRoadmapDeliverableDependencyImpl) reopened.getMigrationRoadmapDeliverableDependencyByIndex(0);
        assertEquals(4.5, ((MigrationRoadmapDeliverableImpl) openedDependency.getToDeliverable()).getTime());
        assertEquals("2027-01-01", ((RoadmapTimeline) reopened.getTimeline()).getStartDate());
        assertEquals(3, ((MigrationRoadmapCheckPointImpl) reopened.getMigrationRoadmapCheckPointByIndex(0)).getTime());
        // The single check point created before saving is the only one after the reload.
        assertEquals(1, reopened.migrationRoadmapCheckPointCount());
    }

    @Test
    void lockedProgrammeRefusesChangesButTheRoadmapStillTakesThem() {
        Project project = new Project();
        MigrationRoadmapDiagram diagram = (MigrationRoadmapDiagram) project.getDiagramHolder()
                .createDiagram(MigrationRoadmapDiagram.DIAGRAM_TYPE_NAME, "Plan", false, false);
        IMigrationRoadmapModel roadmap = (IMigrationRoadmapModel) ModelElementWrapper.wrap(
                diagram.getRoadmap(true, project.getProjectModel()));
        MigrationRoadmapProgrammeImpl programme = (MigrationRoadmapProgrammeImpl) roadmap.createMigrationRoadmapProgramme();
        ((TicketedElement) programme.getModelElement()).setModelPropertyAsBoolean(TicketedElement.LOCKED, true);
        // With LOCKED set on the programme's element, both the colour setter and the project
        // factory throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> programme.setColor(7));
        assertThrows(IllegalStateException.class, programme::createMigrationRoadmapProject);
        // The colour is still 0 and no project exists, so neither refused call changed the
        // element.
        assertEquals(0, programme.getColor());
        assertEquals(0, programme.migrationRoadmapProjectCount());
        // A read of a list never made answers empty or null, and makes no list.
        assertEquals(0, programme.projectCount());
        // No timeline was set on this roadmap, so the getter answers null.
        assertNull(((MigrationRoadmapModelImpl) roadmap).getTimeline());
        // The roadmap itself is not locked, so it can still remove the locked programme.
        roadmap.removeMigrationRoadmapProgramme(programme);
        assertEquals(0, roadmap.migrationRoadmapProgrammeCount());
    }
}
