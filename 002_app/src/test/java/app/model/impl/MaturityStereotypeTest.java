/*
 * Covers three ways of adding stereotypes to a maturity analysis through its wrapper. Added by
 * name, a repeated name is applied once, and one stereotype model exists for the maturity base
 * type. On an element shown on a diagram, the addition goes through the application context and
 * can be undone and redone. Added by stereotype model, a model is taken only when its base type is
 * the maturity type. A helper creates a named maturity element and wraps it.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.vp.plugin.model.IStereotype;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.MaturityAnalysis;
import app.project.Project;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.StereotypeLookup;
import app.workitem.transit.StereotypeModel;

/** Stereotypes added by name to a maturity analysis through its wrapper, directly and as an undoable command. */
class MaturityStereotypeTest {

    /**
     * Each call makes a new maturity element in the project's model, so tests can create several
     * analyses that share one repository.
     */
    private static MaturityAnalysisModelImpl analysis(Project project) {
        MaturityModelElement element = (MaturityModelElement) project.getProjectModel()
                .createModelElement(MaturityModelElement.MODEL_TYPE, "Readiness");
        return (MaturityAnalysisModelImpl) ModelElementWrapper.wrap(element);
    }

    @Test
    void aStereotypeIsMadeOnceForTheTypeAndAppliedOnce() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        MaturityAnalysisModelImpl analysis = analysis(project);
        analysis.addStereotype("Assessed");
        // The second add of the same name changes nothing: the array still holds one entry.
        analysis.addStereotype("Assessed");
        assertArrayEquals(new String[] {"Assessed"}, analysis.toStereotypeArray());
        assertEquals("Assessed", analysis.stereotypeIterator().next());
        // A lookup in the repository for the maturity type finds one stereotype model, so the
        // repeated add did not create a second one.
        assertEquals(1, StereotypeLookup.findStereotypes(MaturityModelElement.MODEL_TYPE, model, false).length);
        analysis.removeStereotype("Assessed");
        assertFalse(analysis.hasStereotype("Assessed"));
    }

    @Test
    void onAShownElementTheStereotypeIsAnUndoableCommand() {
        Project project = new Project();
        MaturityAnalysisModelImpl analysis = analysis(project);
        // The diagram targets the analysis and a child shape is bound to its element, which sets
        // up the shown-element case this test is about.
        MaturityAnalysis diagram = (MaturityAnalysis) project.getDiagramHolder()
                .createDiagram(MaturityAnalysis.DIAGRAM_TYPE_NAME, "Readiness", false, false);
        diagram.setTarget((MaturityModelElement) analysis.getModelElement());
        ChildElement shape = diagram.createChildElement("MaturityAnalysisModel");
        shape.setModelElement(analysis.getModelElement());

        ApplicationContext context = ApplicationContext.getInstance();
        // The context is a shared instance, so it is reset first to keep history from other tests
        // out of canUndo.
        context.reset();
        analysis.addStereotype("Assessed");
        assertTrue(analysis.hasStereotype("Assessed"));
        assertTrue(context.canUndo());
        // Undo removes the stereotype and redo applies it again.
        context.undo();
        assertFalse(analysis.hasStereotype("Assessed"));
        context.redo();
        assertTrue(analysis.hasStereotype("Assessed"));
    }

    @Test
    void aStereotypeModelIsHandedOutAndTakenBackForItsBaseTypeOnly() {
        Project project = new Project();
        MaturityAnalysisModelImpl first = analysis(project);
        first.addStereotype("Assessed");
        IStereotype[] models = first.toStereotypeModelArray();
        assertEquals(1, models.length);
        // The stereotype model handed out carries the maturity model type as its base type.
        assertEquals(MaturityModelElement.MODEL_TYPE, models[0].getBaseType());

        MaturityAnalysisModelImpl second = analysis(project);
        // A model taken from one analysis can be applied to a second analysis of the same type and
        // then removed from it.
        second.addStereotype(models[0]);
        assertTrue(second.hasStereotype("Assessed"));
        second.removeStereotype(models[0]);
        assertFalse(second.hasStereotype("Assessed"));

        StereotypeModel other = (StereotypeModel) project.getProjectModel().createModelElement("Stereotype", "Other");
        other.setBaseType("Class");
        IStereotype wrong = (IStereotype) ModelElementWrapper.wrap(other);
        // A stereotype whose base type is Class is refused with IllegalArgumentException, and
        // nothing named Other gets applied.
        assertThrows(IllegalArgumentException.class, () -> second.addStereotype(wrong));
        assertFalse(second.hasStereotype("Other"));
    }
}
