/*
 * Sets up one work item with a working revision and a new revision, then checks
 * ArchiveSupport.mergeRevision and clearRevision against the revisions' value lists. JUnit makes a
 * fresh instance per test, so each test gets its own project. The constructor links both revisions
 * to the work item once the field initializers have created them. Helpers create definitions and
 * texts, register each text in a revision as both a child and a value, and read a revision's
 * values back as a list.
 */
package app.archive;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TimerEventRef;

/** A work item's new revision taken over into its working revision, and thrown away. */
class RevisionMergeTest {

    private final Project project = new Project();
    private final ModelRepository model = project.getProjectModel();
    /**
     * Must stay above working and incoming: field initializers run in textual order, and
     * revision() hands workItem to setWorkItem, which would get null if this came later.
     */
    private final TimerEventRef workItem = (TimerEventRef) model.createModelElement("EAWorkItem", "Business scenarios");
    private final Revision working = revision();
    private final Revision incoming = revision();

    RevisionMergeTest() {
        workItem.setWorkingRevision(working);
        workItem.setNewRevision(incoming);
    }

    @Test
    void newRevisionReplacesTextsOfTheSameDefinitionAndAddsTheRest() {
        TimerElement scope = definition("Scope");
        TimerElement goals = definition("Goals");
        TimerElement risks = definition("Risks");
        HtmlTextArtifact oldScope = text(working, scope);
        HtmlTextArtifact goalsText = text(working, goals);
        HtmlTextArtifact newScope = text(incoming, scope);
        HtmlTextArtifact risksText = text(incoming, risks);

        // Before the merge, working holds [oldScope, goalsText] and incoming holds [newScope,
        // risksText]. newScope shares scope with oldScope, so it takes index 0 and oldScope is
        // marked deleted. risksText has no match in working and ends up right after it, ahead of
        // goalsText, giving [newScope, risksText, goalsText].
        ArchiveSupport.mergeRevision(workItem);

        // the new scope takes the old one's place, the risks follow it, the goals stay
        assertEquals(List.of(newScope, risksText, goalsText), values(working));
        assertTrue(oldScope.isDeleted());
        assertFalse(goalsText.isDeleted());
        assertSame(working, newScope.getRevision());
        assertSame(working, risksText.getRevision());
        // Merged texts now belong to working, their revision set to it, and incoming is left with
        // no values.
        assertEquals(List.of(), values(incoming));
        // a merged text points at its definition's working definition
        assertSame(scope, newScope.getDefinition());
    }

    @Test
    void clearingTheNewRevisionDeletesItsTextsAndLeavesTheWorkingOne() {
        TimerElement scope = definition("Scope");
        HtmlTextArtifact kept = text(working, scope);
        HtmlTextArtifact dropped = text(incoming, scope);

        // Only the new revision is affected: its text is marked deleted and dropped from its
        // values, while working keeps kept.
        ArchiveSupport.clearRevision(workItem);

        assertTrue(dropped.isDeleted());
        assertEquals(List.of(kept), values(working));
        assertEquals(List.of(), values(incoming));
    }

    private Revision revision() {
        Revision revision = (Revision) model.createElement("EAWorkItemRevision");
        revision.setWorkItem(workItem);
        return revision;
    }

    /** A text definition that is its own working definition, as definitions in use are. */
    private TimerElement definition(String name) {
        TimerElement definition = (TimerElement) model.createModelElement("EAWorkItemHtmlTextArtifactDefinition", name);
        definition.setModelPropertyAsMetaModelElement("workingDefinition", definition);
        return definition;
    }

    private HtmlTextArtifact text(Revision revision, TimerElement definition) {
        HtmlTextArtifact text = (HtmlTextArtifact) model.createElement("EAWorkItemHtmlTextArtifact");
        text.setDefinition(definition);
        text.setRevision(revision);
        // A text is registered both as a child and as a value; the value list is what merge and
        // clear results are read from.
        revision.addChild(text);
        revision.getValues(true).addMetaModelElement(text);
        return text;
    }

    private static List<ModelElement2> values(Revision revision) {
        ElementCollection values = revision.getValues(false);
        // A revision that never had a value added can give a null collection here, which is read
        // as an empty list.
        return values == null ? List.of() : Arrays.asList(values.toMetaModelElementArray());
    }
}
