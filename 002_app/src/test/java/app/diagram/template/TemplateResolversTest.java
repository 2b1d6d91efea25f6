/*
 * Checks renderers that resolve another target before rendering their child tags, or that render
 * them only when a rule holds, along with indentation by depth. The read helper gives each tested
 * tag one child, a Text tag that writes the name property. The rendered helper joins the label
 * texts of a fresh document, so each assertion compares the names written for one target. The
 * tests cover the lenient and strict property-endpoint tags, the indent, flag and child-presence
 * tags, and the property-diagram tag with a layer filter.
 */
package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.diagram.document.Document;
import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.output.LabelElement;
import app.project.Project;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ModelElement2;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import v.variables.VariableStore;

/**
 * Tags that render their tags against another target (the element a property of the target
 * names) or only where a rule holds (a flag, child elements), and the indentation by depth.
 */
class TemplateResolversTest {

    /**
     * Builds the tag, then adds a Text tag for the name property as its only child, so whatever
     * target the tag renders against shows up as that element's name.
     */
    private static BaseRenderer read(HandlerFactory factory, String xml) {
        XmlElement tag = new XmlDocument().parse(xml).getRoot();
        BaseRenderer renderer = factory.build(new AttributeReader(tag, new VariableStore()));
        renderer.addChild(new TextNodeFactory().build(new AttributeReader(new XmlDocument().parse("<Text property=\"name\"/>").getRoot(), new VariableStore())));
        return renderer;
    }

    /**
     * Renders into a new document, then joins the texts of all its nodes. Every node is cast to
     * LabelElement, so a renderer that writes any other node makes this throw ClassCastException.
     */
    private static String rendered(BaseRenderer renderer, Project project, ModelElement2 target) {
        Document doc = new Document(true);
        renderer.render(doc, new ModelTarget(target, null), VariableSettings.create(), new Context(project.getProjectModel()), new RenderOptions(false));
        StringBuilder text = new StringBuilder();
        for (Node node : doc.toArray()) {
            text.append(((LabelElement) node).getText());
        }
        return text.toString();
    }

    @Test
    void propertyEndpointRendersAgainstTheReferredElementAndStrictRendersNothingWithoutOne() {
        Project project = new Project();
        ActivityElement dataObject = (ActivityElement) project.getProjectModel().createElement("BPDataObject");
        dataObject.setName("Data");
        ModelElement2 deliverable = project.getProjectModel().createElement("EALane");
        deliverable.setName("Charter");
        // The data object refers to the lane through its artifact property; the second data
        // object, Lone, refers to nothing.
        dataObject.setArtifact(deliverable);
        ModelElement2 lone = project.getProjectModel().createElement("BPDataObject");
        lone.setName("Lone");

        BaseRenderer lenient = read(new PropertyEndpointResolverFactory(), "<PropertyEndpoint property=\"artifact\"/>");
        // The strict tag's property has spaces around it, yet it still finds Charter. Surrounding
        // spaces therefore do not stop the lookup.
        BaseRenderer strict = read(new StrictPropertyEndpointResolverFactory(), "<PropertyEndpoint property=\" artifact \"/>");

        assertEquals("Charter", rendered(lenient, project, dataObject));
        assertEquals("Charter", rendered(strict, project, dataObject));
        // nothing referred: the lenient tag renders against its own target, the strict one nothing
        assertEquals("Lone", rendered(lenient, project, lone));
        assertEquals("", rendered(strict, project, lone));
        // The strict tag also acts as a CheckerInterface. rejects is false for a target whose
        // property refers to an element and true for one that refers to nothing; the third
        // argument is null here.
        assertFalse(((CheckerInterface) strict).rejects(new ModelTarget(dataObject, null), VariableSettings.create(), null));
        assertTrue(((CheckerInterface) strict).rejects(new ModelTarget(lone, null), VariableSettings.create(), null));
    }

    @Test
    void indentByDepthSwitchAndChildPresence() {
        Project project = new Project();
        ModelElement2 top = project.getProjectModel().createElement("EALane");
        top.setName("Top");
        ModelElement2 child = project.getProjectModel().createElement("EALane");
        child.setName("Child");
        top.addChild(child);
        ModelElement2 grandChild = project.getProjectModel().createElement("EALane");
        grandChild.setName("Grand");
        child.addChild(grandChild);

        // Built without the read helper, so the indent has no Text child and writes only its
        // indent text. grandChild sits two levels below top, which gives "--" twice, "----". Top
        // gets nothing.
        BaseRenderer indent = new IndentStyleReader().build(new AttributeReader(new XmlDocument().parse("<Indent indentText=\"--\"/>").getRoot(), new VariableStore()));
        assertEquals("----", rendered(indent, project, grandChild));
        assertEquals("", rendered(indent, project, top));

        // With no flag attribute the Flag tag renders its child; with flag set to false it renders
        // nothing.
        assertEquals("Child", rendered(read(new FlagConfigurator(), "<Flag/>"), project, child));
        assertEquals("", rendered(read(new FlagConfigurator(), "<Flag flag=\"false\"/>"), project, child));

        // HasStep renders its child only when the target has child elements: child holds
        // grandChild, and grandChild holds none. Setting hasStep to false reverses the rule.
        BaseRenderer withSteps = read(new ChildPresenceFilterReader(), "<HasStep/>");
        BaseRenderer withoutSteps = read(new ChildPresenceFilterReader(), "<HasStep hasStep=\"false\"/>");
        assertEquals("Child", rendered(withSteps, project, child));
        assertEquals("", rendered(withSteps, project, grandChild));
        assertEquals("", rendered(withoutSteps, project, child));
        assertEquals("Grand", rendered(withoutSteps, project, grandChild));
    }

    @Test
    void propertyDiagramResolvesTheNamedDiagramShowingTheFilteredLayers() {
        Project project = new Project();
        ModelElement2 step = project.getProjectModel().createElement("EADetailStep");
        step.setName("Step");
        // The step's stepId property holds the diagram's name, Flow; the resolver reads it through
        // property="stepId".
        step.setModelPropertyAsString("stepId", "Flow");
        app.diagram.Diagram flow = project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Flow", false, false);
        for (String name : new String[] { "Back", "Front" }) {
            app.diagram.DiagramElement2 shape = flow.createShape("EAPhase");
            ModelElement2 phase = project.getProjectModel().createElement("EAPhase");
            phase.setName(name);
            shape.setModelElement(phase);
            ((app.diagram.ChildElement) shape).setLayer("Back".equals(name) ? 0 : 1);
            flow.addElement(shape);
        }
        BaseRenderer resolver = new PropertyDiagramResolverFactory().build(new AttributeReader(
                new XmlDocument().parse("<PropertyDiagram property=\"stepId\" layerFilters=\"1\"/>").getRoot(), new VariableStore()));
        // The ElementFilter's Text child writes the name of each element it reaches from the
        // resolved diagram. The expected "Front" shows that only the layer-1 phase gets through.
        ElementFilter loop = new ElementFilter(true);
        loop.addChild(new TextNodeFactory().build(new AttributeReader(new XmlDocument().parse("<Text property=\"name\"/>").getRoot(), new VariableStore())));
        resolver.addChild(loop);

        assertEquals("Front", rendered(resolver, project, step));
        // no such diagram: the (lenient) tag renders against the step, which has no phases below it
        step.setModelPropertyAsString("stepId", "Nothing");
        assertEquals("", rendered(resolver, project, step));
    }
}
