package app.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RoadmapContainer;

class DiagramTest {

    /** A diagram with a shape inside a shape and a connector, each showing a model element. */
    private static DiagramElement drawn(ModelRepository model, ModelElement2 phase, ModelElement2 lane, ModelElement2 access) {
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

    @Test
    void diagramSavedAndOpenedKeepsShapesAndTheirModelElements() throws Exception {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        ModelElement2 lane = model.createElement("EALane");
        ModelElement2 access = model.createElement("AlvoTorAccess");
        DiagramElement diagram = drawn(model, phase, lane, access);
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
        assertEquals(40, line.getWidth());
        assertSame(loaded, line.getDiagram());

        // A shape moved after opening makes the model one to save again.
        assertFalse(opened.isModified() || loaded.isChanged());
        laneShape.setX(35);
        assertTrue(opened.isModified() && loaded.isChanged());
    }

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
        opened.findElement(phase.getId()).delete();
        assertEquals(0, loaded.getElements().length);
        assertTrue(opened.findElement(access.getId()) != null);
    }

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
        assertTrue(ModelRegistry.getInstance().createElement("EAFormDiagram") instanceof FormDiagram);
        assertEquals(DiagramElement.MODEL_TYPE, DiagramElement.modelTypeOf("ActivityDiagram"));
        ModelRepository model = new ModelRepository();
        MigrationRoadmapDiagram roadmap = (MigrationRoadmapDiagram) model.createElement(DiagramElement.modelTypeOf("MigrationRoadmap"));
        assertEquals("MigrationRoadmap", roadmap.getDiagramType());
        RoadmapContainer shown = roadmap.getRoadmap(true, model);
        assertTrue(model.createElement("MigrationRoadmap") instanceof RoadmapContainer);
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
}
