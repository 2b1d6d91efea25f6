/*
 * Builds a transform from class-diagram baggage to activity-diagram baggage: it takes the rule for
 * the ordered pair of sources, names it, creates one baggage on each side and links them as a
 * mapping in that rule. Lookups are checked to be directional, then the project is saved to a
 * temporary file and opened into a second Project. The transform is looked up again through new
 * sources over the reopened model, and its name and its mapping's source and target ids must match
 * what was saved.
 */
package app.baggage;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.Project;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelRule;

/**
 * A transform runs from the first side's baggage owners to the second's, keeps its rules, and is
 * found again, one way only, after the project is saved and opened.
 */
class BaggageHelperTest {

    /**
     * JUnit creates this directory for the test and removes it afterwards, so the saved project
     * file does not outlive the run.
     */
    @TempDir
    Path dir;

    @Test
    void transformIsFoundOneWayWithItsRulesAfterSaveAndOpen() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        BaggageSource classes = new BaggageSource("ClassDiagram", model);
        BaggageSource activities = new BaggageSource("ActivityDiagram", model);
        // The rule is named so that it can be recognised once the project has been reopened.
        ModelRule transform = BaggageHelper.getRelationship(classes, activities);
        transform.setName("Classes to actions");
        BaggageModel from = BaggageHelper.createBaggage(classes);
        BaggageModel to = BaggageHelper.createBaggage(activities);
        BaggageHelper.createBaggageRelationship(transform, from, to);

        assertArrayEquals(new ModelRule[] { transform }, BaggageHelper.getRelationships(classes, activities));
        // Swapping the sources finds nothing, so a transform is kept for one direction only.
        assertEquals(0, BaggageHelper.getRelationships(activities, classes).length);
        assertArrayEquals(new BaggageModel[] { from }, BaggageHelper.getBaggages(classes));

        File file = dir.resolve("transform.vpp").toFile();
        project.saveToProjectFile(file, null);
        Project opened = new Project();
        opened.openProject(file, false);
        ModelRepository reopened = opened.getProjectModel();
        // New sources are built over the reopened model, because the earlier ones still point at
        // the first project's model.
        ModelRule[] found = BaggageHelper.getRelationships(new BaggageSource("ClassDiagram", reopened),
                new BaggageSource("ActivityDiagram", reopened));
        assertEquals(1, found.length);
        assertEquals("Classes to actions", found[0].getName());
        // The first mapping of the rule set fetched with false must still join the same baggage
        // ids, so ids survive saving and opening.
        assertEquals(from.getId(), found[0].getRuleSet(false).getMappings()[0].getSource().getId());
        assertEquals(to.getId(), found[0].getRuleSet(false).getMappings()[0].getTarget().getId());
    }
}
