/*
 * Adds two new activity diagrams of a fresh project to the impact analysis, each through its own
 * ImpactAnalysisCreator. It then checks that the project's single impact model is named "Impact
 * Analysis" and holds one child per diagram in the order they were added.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ModelElement2;

/** Diagrams added to the impact analysis go under one "Impact Analysis" model, made once. */
class ImpactAnalysisCreatorTest {

    @Test
    void eachDiagramGetsAChildOfTheOneImpactAnalysisModel() {
        Project project = new Project();
        Diagram first = project.getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
        Diagram second = project.getDiagramSet().createDiagram("ActivityDiagram", "Other", false, false);
        new ImpactAnalysisCreator().addToImpactAnalysis(project, first);
        new ImpactAnalysisCreator().addToImpactAnalysis(project, second);
        ModelElement2[] models = project.getProjectModel().getElementsByType("Model");
        ModelElement2 impact = project.getProjectModel().findElement(project.getImpactModelId());
        assertEquals("Impact Analysis", impact.getName());
        assertEquals(2, impact.toChildrenArray().length);
        assertEquals(first.getTitle(), impact.toChildrenArray()[0].getName());
        // The three Model elements include the impact model, so a second impact model made by the
        // second call would make the count four.
        assertEquals(3, models.length);
    }
}
