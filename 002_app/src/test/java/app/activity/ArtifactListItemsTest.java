package app.activity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.list.ComboItem;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;

/** The entries of a work item revision's artifact list, and moving them, which reorders the revision. */
class ArtifactListItemsTest {

    private static List<String> labels(ComboItem[] items) {
        return Arrays.stream(items).map(ComboItem::toString).toList();
    }

    @Test
    void theRevisionsArtifactsAreListedInTheirOrderAndMovingOneReordersTheRevision() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        Revision revision = (Revision) model.createElement("EAWorkItemRevision");
        String[][] artifacts = { { "EAWorkItemTextArtifact", "Scope" }, { "EAWorkItemFileArtifact", "Plan" },
                { "EAWorkItemHtmlTextArtifact", "Notes" }, { "EAWorkItemFormArtifact", "Checklist" },
                { "EAWorkItemFormArtifact", "Second form" } };
        for (String[] artifact : artifacts) {
            ModelElement2 element = model.createElement(artifact[0]);
            element.setName(artifact[1]);
            revision.getValues(true).addMetaModelElement(element);
        }
        ElementItemFactory factory = new ElementItemFactory(null, revision, project);

        ComboItem[] all = factory.getItems(false);
        assertEquals(5, all.length);
        assertTrue(labels(all).get(0).startsWith("Scope : "), labels(all).toString());
        // Restricted, only the first form is listed.
        assertEquals(4, factory.getItems(true).length);

        ReorderableListModel list = new ReorderableListModel(factory);
        for (ComboItem item : all) {
            list.addElement(item);
        }
        list.moveDown(0);
        list.moveUp(4);
        assertEquals(List.of("Plan", "Scope", "Notes", "Second form", "Checklist"),
                Arrays.stream(revision.getValues(false).toMetaModelElementArray()).map(ModelElement2::getName).toList());
        assertEquals(List.of("Plan", "Scope", "Notes", "Second form", "Checklist"),
                Arrays.stream(factory.getItems(false)).map(i -> ((ModelElement2) i.getValue()).getName()).toList());
    }
}
