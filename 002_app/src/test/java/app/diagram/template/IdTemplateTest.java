package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/** A reference's id pattern expanded against elements, their children and parents, diagrams and other values. */
class IdTemplateTest {

    @Test
    void placeholdersResolveAgainstTheElementItsChildrenParentAndDiagrams() {
        Project project = new Project();
        FormatContext context = new DefaultFormatContext(project);
        project.getProjectModel().getNicknames().add("Labels"); // a nickname set: nicknames beside the names
        project.getProjectModel().switchNickname("Labels");
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        lane.setName("Analyst");
        ModelElement2 first = lane.createChild("EALane", "Review");
        first.setNickname("other");
        ModelElement2 main = lane.createChild("EALane", "Approve");
        main.setNickname("main");

        // ids through the element, its first child, the child with a nickname, its parent and a child by name
        assertEquals(lane.getId() + "/" + first.getId(), new IdTemplate("${id}/${children.id}").format(lane, context));
        assertEquals(main.getId(), new IdTemplate("${children(main).id}").format(new ModelTarget(lane, null), context));
        assertEquals(lane.getId(), new IdTemplate("${parent.id}").format(main, context));
        assertEquals(first.getId(), new IdTemplate("${Review.id}").format(lane, context));
        // an unknown step is looked up whole; an unknown value is dropped; an open placeholder is kept
        assertEquals("X--${id", new IdTemplate("X-${nothing.id}-${id").format(lane, context));
        // no pattern: the id
        assertEquals(lane.getId(), new IdTemplate((String) null).format(lane, context));

        Diagram diagram = project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Flow", false, false);
        assertEquals("d-" + diagram.getId(), new IdTemplate("d-${id}").format(diagram, context));
        assertEquals("plain", new IdTemplate("plain${x}").format("text", context));
    }

    /** A placeholder after a dotted one (the parent's, then the element's own id) resolves against the element again. */
    @Test
    void aPlaceholderAfterADottedOneResolvesAgainstTheElement() {
        Project project = new Project();
        FormatContext context = new DefaultFormatContext(project);
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        ModelElement2 review = lane.createChild("EALane", "Review");
        assertEquals(lane.getId() + "/" + review.getId(), new IdTemplate("${parent.id}/${id}").format(review, context));
    }
}
