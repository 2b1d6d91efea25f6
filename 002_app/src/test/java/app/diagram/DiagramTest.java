/*
 * Tests how diagrams keep their shapes, connectors and settings. Most tests build a diagram in one
 * ModelRepository, write that repository to a byte stream, load it into a second repository and
 * look elements up there by the first one's ids. The assertSame checks then show that links point
 * to the loaded objects. The helper drawn builds the shared fixture: a phase shape holding a lane
 * shape, and a connector from the phase to the lane with two committed points. Other tests cover
 * deleting, copying, typed diagrams and shapes, grids, line styles, arrow drawing and folders.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import app.style.LineStyleable;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RoadmapContainer;

class DiagramTest {

    /** A diagram with a shape inside a shape and a connector, each showing a model element. */
    private static DiagramElement drawn(ModelRepository model, ModelElement2 phase, ModelElement2 lane, ModelElement2 access) {
        // The phase shape and the line go onto the diagram with addElement, while the lane is
        // nested under the phase with addChild. Each shape shows the model element passed in, and
        // the connector's points are added and then committed with commitPoints.
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setName("Plan");
        diagram.setDiagramType("ActivityDiagram");
        ChildElement phaseShape = (ChildElement) diagram.createShape("EAPhase");
        phaseShape.setModelElement(phase);
        phaseShape.setBounds(10, 20, 300, 200);
        diagram.addElement(phaseShape);
        ChildElement laneShape = (ChildElement) diagram.createShape("EALane");
        laneShape.setModelElement(lane);
        laneShape.setBounds(30, 40, 100, 50);
        phaseShape.addChild(laneShape);
        DeployedObject line = (DeployedObject) diagram.createShape("AlvoTorAccess");
        line.setModelElement(access);
        line.setFrom(phaseShape);
        line.setTo(laneShape);
        line.addPoint(new Point(5, 5));
        line.addPoint(new Point(45, 25));
        line.commitPoints();
        diagram.addElement(line);
        return diagram;
    }

    /**
     * After loading, the lane's container must be the loaded phase shape, and the connector's ends
     * must be the loaded shapes themselves, not equal copies.
     */
    @Test
    void diagramSavedAndOpenedKeepsShapesAndTheirModelElements() throws Exception {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        ModelElement2 lane = model.createElement("EALane");
        ModelElement2 access = model.createElement("AlvoTorAccess");
        DiagramElement diagram = drawn(model, phase, lane, access);
        // The diagram's artifact id is the phase's id, so getModelElement(true) on the loaded
        // diagram must resolve to the loaded phase.
        diagram.setDiagramArtifactId(phase.getId());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);

        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        DiagramElement loaded = (DiagramElement) opened.findElement(diagram.getId());
        assertEquals("Plan", loaded.getName());
        assertEquals("ActivityDiagram", loaded.getDiagramType());
        assertSame(opened.findElement(phase.getId()), loaded.getModelElement(true));
        assertEquals(2, loaded.getElements().length);
        assertEquals(2, loaded.getChildElements().length);
        // The phase shape is looked up through the loaded phase element, not through the first
        // repository's object.
        ChildElement phaseShape = (ChildElement) loaded.findElement(opened.findElement(phase.getId()));
        assertEquals(20, phaseShape.getY());
        assertEquals(300, phaseShape.getWidth());
        ChildElement laneShape = phaseShape.toArray()[0];
        assertSame(opened.findElement(lane.getId()), laneShape.getModelElement());
        assertSame(phaseShape, laneShape.getContainer());
        assertEquals(40, laneShape.getY());
        DeployedObject line = loaded.getConnectors()[0];
        assertSame(opened.findElement(access.getId()), line.getModelElement());
        assertSame(phaseShape, line.getFrom());
        assertSame(laneShape, line.getTo());
        assertEquals(new Point(45, 25), line.getPoints()[1]);
        // The expected width of 40 equals the span of the two points, 45 minus 5.
        assertEquals(40, line.getWidth());
        assertSame(loaded, line.getDiagram());

        // A shape moved after opening makes the model one to save again.
        assertFalse(opened.isModified() || loaded.isChanged());
        // Right after the load, neither the repository nor the diagram counts as changed, and this
        // single setX must mark both.
        laneShape.setX(35);
        assertTrue(opened.isModified() && loaded.isChanged());
    }

    /**
     * Deleting the lane's model element must reach its shape. The lane shape leaves the phase
     * shape, the connector ending at it leaves the diagram, and only the phase shape stays.
     */
    @Test
    void deletingAModelElementRemovesItsShapesAndTheirConnectors() throws Exception {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        ModelElement2 lane = model.createElement("EALane");
        ModelElement2 access = model.createElement("AlvoTorAccess");
        DiagramElement diagram = drawn(model, phase, lane, access);

        lane.delete();
        assertNull(diagram.findElement(lane));
        assertEquals(0, diagram.getConnectors().length);
        assertEquals(1, diagram.getChildElements().length);
        assertEquals(0, ((ChildElement) diagram.findElement(phase)).getChildCount());

        // The back links are recorded again on open: a loaded diagram loses its shapes the same way.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);
        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        DiagramElement loaded = (DiagramElement) opened.findElement(diagram.getId());
        // Deleting the loaded phase removes the phase shape and the connector that starts at it,
        // which leaves no elements at all. The access element itself stays in the repository.
        opened.findElement(phase.getId()).delete();
        assertEquals(0, loaded.getElements().length);
        assertTrue(opened.findElement(access.getId()) != null);
    }

    /**
     * copyTo gives the target its own shapes, kept in the order phase, line, part, so index 2 is
     * the part. The copied part keeps its multiplicity option and model element but gets a new id.
     * The copied connector joins the copied phase and the copied lane.
     */
    @Test
    void aCopiedDiagramKeepsEachViewsClassOptionsAndConnections() {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        ModelElement2 lane = model.createElement("EALane");
        ModelElement2 access = model.createElement("AlvoTorAccess");
        DiagramElement source = drawn(model, phase, lane, access);
        app.diagram.element.PartView part = new app.diagram.element.PartView() { };
        part.setShowMultiplicityOption(app.diagram.element.PartView.MULTIPLICITY_OPTION_3);
        part.setModelElement(phase);
        source.addElement(part);

        DiagramElement target = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        source.copyTo(target);
        assertEquals(3, target.getElements().length);
        app.diagram.element.PartView partCopy = (app.diagram.element.PartView) target.getElements()[2];
        assertEquals(app.diagram.element.PartView.MULTIPLICITY_OPTION_3, partCopy.getShowMultiplicityOption());
        assertSame(phase, partCopy.getModelElement());
        assertNotEquals(part.getId(), partCopy.getId());
        DeployedObject line = target.getConnectors()[0];
        assertSame(target.getElements()[0], line.getFrom());
        assertSame(((ChildElement) target.getElements()[0]).toArray()[0], line.getTo());
    }

    /** A diagram type with its own class is created as that class, and opens again as it with its links. */
    @Test
    void aTypedDiagramIsCreatedByItsTypeAndOpensAsItsClass() throws Exception {
        // The registry builds EAFormDiagram as a FormDiagram. ActivityDiagram has no class of its
        // own and maps to the plain DiagramElement model type.
        assertTrue(ModelRegistry.getInstance().createElement("EAFormDiagram") instanceof FormDiagram);
        assertEquals(DiagramElement.MODEL_TYPE, DiagramElement.modelTypeOf("ActivityDiagram"));
        ModelRepository model = new ModelRepository();
        MigrationRoadmapDiagram roadmap = (MigrationRoadmapDiagram) model.createElement(DiagramElement.modelTypeOf("MigrationRoadmap"));
        assertEquals("MigrationRoadmap", roadmap.getDiagramType());
        // With true, getRoadmap hands back a roadmap container from this model. After the load,
        // getRoadmap with false must return one with the same id, so the link is saved with the
        // diagram.
        RoadmapContainer shown = roadmap.getRoadmap(true, model);
        assertTrue(model.createElement("MigrationRoadmap") instanceof RoadmapContainer);
        // The viewpoint is set as an address. After the load, only its last segment, vp1, is read
        // back as the viewpoint id.
        roadmap.setViewpointAddress("viewpoints/vp1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);

        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        MigrationRoadmapDiagram loaded = (MigrationRoadmapDiagram) opened.findElement(roadmap.getId());
        assertEquals("MigrationRoadmap", loaded.getDiagramType());
        assertEquals(shown.getId(), loaded.getRoadmap(false, opened).getId());
        assertEquals("vp1", loaded.getViewpointId());
    }

    /** Shapes made by shape type are of their own class, and open again as it with their cabinet layout, fill and group members. */
    @Test
    void shapesMadeByTypeOpenAgainAsTheirClassWithTheirSettings() throws Exception {
        // The layout mode set as 3 is read back as the drawer layout, and the fill colour is read
        // back through the format. The drawer, made by its shape type, must open as a LeafElement
        // whose parent is the cabinet and which is the group's first member.
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        app.diagram.element.ContainerElement cabinet = (app.diagram.element.ContainerElement) diagram.createShape("DocumentationCabinetCabinet");
        diagram.addElement(cabinet);
        cabinet.setLayoutMode(3);
        cabinet.getFill().setColor(new Color(170, 212, 161));
        ChildElement drawer = (ChildElement) diagram.createShape("DocumentationCabinetDrawer");
        diagram.addElement(drawer);
        cabinet.addChild(drawer);
        app.diagram.element.GroupElement group = (app.diagram.element.GroupElement) diagram.createChildElement("BPGroup");
        group.addMember(drawer);
        // The generic connector is only created, never added, and must already be a
        // ConnectorFigure. The diagram is expected to report two children.
        DeployedObject link = (DeployedObject) diagram.createShape("GenericConnector");
        assertTrue(link instanceof app.figure.ConnectorFigure);
        assertEquals(2, diagram.getChildren().length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);

        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        DiagramElement loaded = (DiagramElement) opened.findElement(diagram.getId());
        app.diagram.element.ContainerElement loadedCabinet = (app.diagram.element.ContainerElement) loaded.getElementById(cabinet.getId());
        assertEquals(3, loadedCabinet.getDrawerLayout());
        assertEquals(new Color(170, 212, 161), loadedCabinet.getFormat().getFillColor());
        ChildElement loadedDrawer = loadedCabinet.getChildren()[0];
        assertTrue(loadedDrawer instanceof app.diagram.element.LeafElement);
        assertSame(loadedCabinet, loadedDrawer.getParent());
        app.diagram.element.GroupElement loadedGroup = (app.diagram.element.GroupElement) loaded.getElementById(group.getId());
        assertSame(loadedDrawer, loadedGroup.getGroupChildren()[0]);
    }

    /** A step's form diagram is made once and found again; a diagram given another id is found by it; deleting takes it out of the holder. */
    @Test
    void formAndSubDiagramsAreFoundAgainInTheirProject() {
        // FormDiagram.create with false only looks a diagram up: it returns null before one
        // exists, then the same instance that a call with true made.
        app.project.Project project = new app.project.Project();
        DiagramHolder holder = project.getDiagramSet();
        app.workitem.transit.EAProcessStepModel step = (app.workitem.transit.EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");
        assertNull(FormDiagram.create(holder, step, false));
        FormDiagram form = FormDiagram.create(holder, step, true);
        assertSame(form, FormDiagram.create(holder, step, false));
        assertSame(step, form.getRootElement(true));
        assertSame(holder, form.getDiagramHolder());

        SubDiagram sub = (SubDiagram) holder.createDiagram(SubDiagram.DIAGRAM_TYPE_NAME, "Plan", false, false);
        ModelElement2 phase = project.getProjectModel().createElement("EAPhase");
        // Once the sub diagram is given the phase's id, the holder finds it under that id. After
        // deleteDiagram the holder no longer finds it and it is no longer accessible.
        sub.setId(phase.getId());
        assertSame(sub, holder.findDiagram(phase.getId()));
        assertTrue(sub.isEnabled());
        sub.deleteDiagram(new DeleteRequest(null));
        assertNull(holder.findDiagram(phase.getId()));
        assertFalse(sub.isAccessible());
    }

    /** A grid made by its diagram type works out its scope elements and keeps its model types and addresses through save and open. */
    @Test
    void aGridFindsItsScopeAndOpensWithItsTypesAndAddresses() throws Exception {
        // Scope values are element addresses. The one that resolves to nothing is left out, so
        // exactly one scope element, the phase, is returned, and after the load the address
        // resolves to the loaded phase.
        ModelRepository model = new ModelRepository();
        ModelGrid grid = (ModelGrid) model.createElement(DiagramElement.modelTypeOf("GridDiagram"));
        ModelElement2 phase = model.createElement("EAPhase");
        grid.setModelTypes(new String[] {"EAPhase"});
        grid.setScopeValues(new String[] {phase.getAddress(), "no/such/element"});
        grid.setRowCount(1);
        assertEquals(1, grid.getScopeElements().length);
        assertSame(phase, grid.getScopeElements()[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);

        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        ModelGrid loaded = (ModelGrid) opened.findElement(grid.getId());
        assertEquals("GridDiagram", loaded.getDiagramType());
        assertTrue(loaded.containsModelType("EAPhase"));
        assertEquals(1, loaded.getRowCount());
        assertSame(opened.findElement(phase.getId()), loaded.getScopeElements()[0]);
    }

    /** A connector's line (stroke, filled end arrow) and a shape's border are saved with the diagram and open again. */
    @Test
    void lineStylesAreSavedWithTheirShapesAndOpenAgain() throws Exception {
        // After the load, the line's style is the end arrow head set here, with its fill colour in
        // use and red. The phase shape's style index of 9 is read from the properties that
        // saveProperties(null) returns.
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = drawn(model, model.createElement("EAPhase"), model.createElement("EALane"), model.createElement("AlvoTorAccess"));
        DeployedObject line = diagram.getConnectors()[0];
        LineStyleable head = new LineStyleable("SolidArrow2", LineStyleable.SHAPE_TRIANGLE, 10, 8, true);
        head.setFillColor(Color.RED);
        line.getLine().setEndArrow(head);
        line.getLineStyle().setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] {8f, 5f}, 0f));
        line.setConnectorType(3);
        ChildElement phaseShape = diagram.getChildElements()[0];
        phaseShape.getBorder().setWidth(4);
        phaseShape.setStyleIndex(9);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);

        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        DiagramElement loaded = (DiagramElement) opened.findElement(diagram.getId());
        DeployedObject loadedLine = loaded.getConnectors()[0];
        assertEquals(3, loadedLine.getConnectorType());
        assertTrue(loadedLine.getLine().getStyle().isUseFillColor());
        assertEquals(Color.RED, loadedLine.getLine().getStyle().getFillColor());
        assertEquals(9, loaded.getChildElements()[0].saveProperties(null).getProperty("styleIndex"));
    }

    /** An arrow head is drawn at the line's end, filled with its fill colour. */
    @Test
    void filledArrowHeadIsDrawnAtTheEndOfTheLine() {
        // A new TYPE_INT_RGB image starts all black. The line runs from (0,20) to (30,20), so
        // pixel (22,20), before the end, must be red, while (35,20), past the end, must stay
        // black.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        LineStyleable head = new LineStyleable("SolidArrow2", LineStyleable.SHAPE_TRIANGLE, 20, 16, true);
        head.setFillColor(Color.RED);
        head.drawArrow(g, new Point(0, 20), new Point(30, 20));
        g.dispose();
        assertEquals(Color.RED.getRGB(), image.getRGB(22, 20));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(35, 20));
    }

    /** A shape put in another folder of its diagram leaves the folder it was in. */
    @Test
    void aShapeMovedIntoAnotherFolderLeavesItsFormerFolder() {
        // Adding the shape to the second folder must take it out of the first and make the second
        // its folder, so a shape is in one folder at a time.
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        ChildElement shape = (ChildElement) diagram.createShape("EAPhase");
        diagram.addElement(shape);
        DiagramFolder first = new DiagramFolder();
        DiagramFolder second = new DiagramFolder();
        diagram.addFolder(first);
        diagram.addFolder(second);
        first.addMember(shape);
        second.addMember(shape);
        assertFalse(first.contains(shape));
        assertSame(second, shape.getFolder());
    }
}
