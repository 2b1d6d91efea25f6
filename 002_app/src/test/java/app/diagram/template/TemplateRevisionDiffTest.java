/*
 * Checks the RevisionDiff tag built by TableGridNodeFactory. The tag compares the project as saved
 * in a file with the project as it is in memory, then renders its child against the resulting
 * report. A recording renderer keeps every target it is given, so the test can read the
 * RevDiffCompareResult handed down. The report is checked first with no revision set for the
 * scope's variable, then with revision 1 chosen, where one changed element carrying its old name
 * is expected.
 */
package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.document.Document;
import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.project.Project;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.xml.XmlDocument;
import report.revdiff.RevDiffCompareResult;
import v.variables.VariableStore;

/** A template's revision-diff tag: the project as saved compared with it as it is, its tags rendered against the report. */
class TemplateRevisionDiffTest {

    /**
     * JUnit creates this directory before the test and deletes it afterwards, so the saved project
     * file does not outlive the run.
     */
    @TempDir
    Path dir;

    /**
     * Stores every target passed to render and writes nothing. seen therefore holds exactly what
     * the diff tag hands its children, one entry per render.
     */
    private static final class Targets extends BaseRenderer {
        final List<ModelElement> seen = new ArrayList<>();

        @Override
        public void render(Node parent, ModelElement target, VariableSettings settings, Context context, RenderOptions options) {
            seen.add(target);
        }
    }

    @Test
    void revisionDiffTagRendersItsTagsAgainstTheComparisonWithTheSavedProject() {
        Project project = new Project();
        ModelElement2 phase = project.getProjectModel().createElement("EAPhase");
        phase.setName("Inception");
        File file = dir.resolve("plan.vpp").toFile();
        // The project is saved with the name Inception and then renamed in memory, which leaves
        // one difference between the file and the project.
        assertTrue(project.saveToProjectFile(file, null));
        phase.setName("Elaboration");

        // scope="rev" names the revision settings the tag reads, the same key passed to
        // getRevisionSettings below.
        BaseRenderer diff = new TableGridNodeFactory().build(new AttributeReader(
                new XmlDocument().parse("<RevisionDiff scope=\"rev\"/>").getRoot(), new VariableStore()));
        Targets below = new Targets();
        diff.addChild(below);
        VariableSettings variables = VariableSettings.create();
        Context context = new Context(project.getProjectModel());

        // no revision chosen for the scope's variable: an empty report
        diff.render(new Document(true), new ProjectTarget(project), variables, context, new RenderOptions(false));
        RevDiffCompareResult empty = (RevDiffCompareResult) ((ModelTarget) below.seen.get(0)).modelElement;
        // The empty report may give either null or an empty array; both count as zero.
        assertEquals(0, empty.getModelElements() == null ? 0 : empty.getModelElements().length);

        // Chooses revision 1 of plan for the rev scope; the second render then adds entry 1 to
        // seen.
        variables.getRevisionSettings("rev").setRevision("plan", 1);
        diff.render(new Document(true), new ProjectTarget(project), variables, context, new RenderOptions(false));
        RevDiffCompareResult report = assertInstanceOf(RevDiffCompareResult.class, ((ModelTarget) below.seen.get(1)).modelElement);
        assertEquals(1, report.getModelElements().length);
        assertEquals("Changed", report.getModelElements()[0].getElementKind());
        // The one element comes back as Changed, and its first property keeps the saved name as
        // the old value.
        assertEquals("Inception", report.getModelElements()[0].getProperties()[0].getOldValue());
    }
}
